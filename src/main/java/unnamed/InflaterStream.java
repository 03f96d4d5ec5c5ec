/*
 * A single InputStream and DataInput whose behaviour is chosen by the constructor through mode,
 * and most fields change meaning with the mode. In the DEFLATE mode the caller sets the window
 * with initWindow or setWindow, supplies input with setInput and attaches an Engine, whose
 * fillInput is called whenever input runs out. Each read then decodes straight into the window and
 * copies the new bytes out. In the engine mode, read publishes the request in fields, and the
 * engine answers through setRequested, markFinished or abort. The DataInput methods read raw or
 * varint data from rawIn, and int, long and float reads fall back to the bounded dataIn.
 */
package unnamed;

import java.io.DataInput;
import java.io.InputStream;

// Multi-mode stream: varint DataInput over a raw stream (mode 3), buffered reader (mode -1),
// DEFLATE inflater (mode 1), engine-fed reader (mode 2) or a bounded archive entry (mode 0).
public final class InflaterStream extends InputStream implements DataInput{
/**
 * limit is the block state in mode 1, the next buffered byte in mode -1 and the byte bound in mode
 * 0. readPos is the window length, the fill count or the bytes consumed in those same modes.
 */
public int bitCount;public int consumed;public int limit;public int copyPos;public java.io.InputStream source;
public int bitBuf;public int inEnd;public boolean finished;public int mode;public boolean failed;public int sharedFlags[];
/**
 * Shared by every instance, and filled once by the first setWindow call.
 */
public static int[] LEN_BASE;public int inPos;public byte buffer[];
public Object sharedState[];public Engine engine;public byte codeLengths[];public int readPos;public static int[] DIST_BASE;
public int writePos;public java.io.InputStream rawIn;public short litLenTable[];public java.util.Hashtable sharedTable;
public long startTime;public int pending;public java.io.DataInputStream dataIn;public int pendingLen;
/**
 * The new arrays are zero-filled, and setWindow relies on that to tell that the tables still need
 * filling.
 */
public byte oneByte[];static{calrarel.CalraRel.classLoaded("dv");LEN_BASE=new int[29];DIST_BASE=new int[30];}
public InflaterStream next;public short distTable[];public int outLimit;

//  Reads a variable-length integer, seven bits per byte, most significant group first
private int readVarInt()throws java.io.IOException{
    int b=readRawByte();int v=b&0x7F;
    while((b&0x80)!=0){b=readRawByte();v=(v<<7)|(b&0x7F);}
    return v;
}

/**
 * Always reads a varint from rawIn whatever the mode, and keeps only its low 16 bits.
 */
public final short readShort()throws java.io.IOException{return(short)readVarInt();}

public InflaterStream(java.io.InputStream aStream,int aCount){
    this.mode=3;
    this.rawIn=aStream;
}

public InflaterStream(){
}

//  Opens the archive entry for a slot as a bounded stream (mode 0)
public static InflaterStream create(int aSlot)throws java.io.IOException{
    InflaterStream aStream = new InflaterStream();
    aSlot &= 0x7FFF;
    aStream.dataIn=new java.io.DataInputStream(new java.io.ByteArrayInputStream(Engine.indexData()));

    Engine current = Engine.current();
    // skip the header, then seek to the slot's entry
    short headerLength=aStream.dataIn.readShort();
    Engine.skipFully(aStream.dataIn,headerLength);
    aStream.dataIn.readShort();
    // Each slot adds 6 bytes, plus the engine's offset. For example slot 2 with an offset of 10
    // skips 2*6+6+10 = 28 bytes.
    int entryStart=aSlot*6+6+current.entryOffset(aSlot);
    aStream.limit=current.entryLength(aSlot);
    Engine.skipFully(aStream.dataIn,entryStart);
    return aStream;
}
//  Reads one byte from the raw stream
public final int readUnsignedByte()throws java.io.IOException{
    return readRawByte();
}

public final boolean readBoolean() throws java.io.IOException {
    return readRawByte() != 0;
}
//  True when no shared state is attached
public final boolean isDetached(){
    if(sharedState==null)return true;
    return false;
}
//  Read byte from the bounded stream (mode 0)
public final int readByteLimited()throws java.io.IOException{
    // Past the bound this returns -1 instead of throwing EOFException.
    if(readPos==limit)return -1;
    readPos++;
    return dataIn.readUnsignedByte();
}

//  Read short from the bounded stream (mode 0)
public final int readShortLimited()throws java.io.IOException{
    if(readPos+2>limit)return -1;
    readPos+=2;
    return dataIn.readShort();
}
//  - Sets the compressed input array and its readable range
public final void setInput(byte aBuf[], int aPos, int aLen){
    // Reuses the oneByte field as the compressed buffer. readInputByte consumes it from inPos up
    // to inEnd.
    oneByte=aBuf;
    inPos=aPos;
    inEnd=aPos+aLen;
}

//  Skip bytes on the bounded stream (mode 0), bounded by limit
public final int skipLimited(int aCount)throws java.io.IOException{
    int toSkip= java.lang.Math.min(aCount,limit-readPos);
    Engine.skipFully(dataIn,toSkip);
    readPos+=toSkip;
    return toSkip;
}
/**
 * Both readPos and limit start at zero, so the first read refills the buffer.
 */
public InflaterStream(java.io.InputStream aStream){
    this.mode=-1;
    this.source=aStream;
    this.buffer=new byte[1024];
}
/**
 * Table sizes hold two entries per internal tree node: 287 nodes for 288 literal/length codes give
 * 574, 31 for 32 distance codes give 62. A limit of 6 matches no block case, so the first read
 * goes straight to reading a block header.
 */
public InflaterStream(int level){
    this.mode=1;
    this.limit=6;
    this.litLenTable=new short[574];
    this.distTable=new short[62];
    this.codeLengths=new byte[288];
}
//  - Allocates a 32KB sliding window for DEFLATE decompression
public final void initWindow(int aWindowBits){
    // The window is always 32768 bytes, whatever aWindowBits is.
    setWindow(new byte[32768]);
}
//  - Sets the sliding window buffer and fills the shared length/distance base tables once
public final void setWindow(byte windowBuf[]){
    buffer=windowBuf;
    // The window length marks where the window wraps: copyPos returns to 0 there, and read resets
    // writePos to 0 when it gets there.
    readPos=windowBuf.length;
    if(DIST_BASE[0]==0){
        DIST_BASE[0]=1;DIST_BASE[1]=2;
        // Each pair of distance codes shares one extra-bit count. For example x=4 gives
        // (1<<2)+(1<<1)+1 = 7 for code 5.
        for(int x=1;x<29;x++){DIST_BASE[x+1]=(1<<(x>>1))+(1<<((x-1)>>1))+1;}
        int base=3;
        // Codes 0 to 7 step by one (3 to 10). Later groups of four double the step, so
        // LEN_BASE[8]=11 and LEN_BASE[9]=13.
        for(int k=0;k<28;k++){LEN_BASE[k]=base;base+=(k<8)?1:(1<<((k-4)>>2));}
        LEN_BASE[28]=258;
    }
}
/**
 * Takes the Hashtable out of slot 9 and clears that slot. It also resets the done flag at index 46
 * that isDone reads.
 */
public InflaterStream(Object aSharedState[], int aSharedFlags[], int aMaxOut){mode=2;oneByte=new byte[1];sharedState=aSharedState;sharedFlags=aSharedFlags;pendingLen=aMaxOut;aSharedFlags[46]=0;sharedTable=(java.util.Hashtable)aSharedState[9];aSharedState[9]=null;}
/**
 * Blocks in engine.fillInput until input arrives, so an engine must be attached. consumed is reset
 * at the start of each mode-1 read, so it counts the compressed bytes used by one call.
 */
private int readInputByte()throws java.io.IOException{while(inPos>=inEnd){engine.fillInput(true);}consumed++;return oneByte[inPos++]&0xFF;}
/**
 * Bits come least significant first, as DEFLATE packs them. n=0 returns 0 without reading.
 */
private int readBits(int n)throws java.io.IOException{
    int v=0;
    for(int i=0;i<n;i++){
        if(bitCount==0){bitBuf=readInputByte();bitCount=8;}
        v|=(bitBuf&1)<<i;bitBuf>>>=1;bitCount--;
    }
    return v;
}
/**
 * The tree is a flat array of child pairs: table[idx] follows bit 0 and table[idx+1] follows bit
 * 1. Positive entries point to the next pair, entries with bit 15 set are leaves holding a symbol,
 * and zero means no code. Canonical codes go out by length, then by symbol.
 */
private static void buildTable(byte[]codes,int nSym,short[]table){
    for(int i=0;i<table.length;i++)table[i]=0;
    // Pair 0 is the root, so new pairs are handed out from index 2.
    int nodes=2;int code=0;
    for(int len=1;len<=16;len++){
        for(short sym=0;sym<nSym;sym++){
            if(codes[sym]==len){
                int idx=0;
                for(int bit=len-1;bit>=0;bit--){
                    if((code&(1<<bit))!=0)idx++;
                    if(bit==0)break;
                    if(table[idx]==0){
                        // When codes overflow the table or collide with a leaf, the whole table is
                        // zeroed, so decodeSymbol fails on the first bit.
                        if(nodes+2>table.length){java.util.Arrays.fill(table,(short)0);return;}
                        table[idx]=(short)nodes;idx=nodes;nodes+=2;}
                    else if(table[idx]<0){java.util.Arrays.fill(table,(short)0);return;}
                    else{idx=table[idx];}
                }
                if(table[idx]!=0){java.util.Arrays.fill(table,(short)0);return;}
                table[idx]=(short)(sym|0x8000);
                code++;
            }
        }
        code<<=1;
    }
}
/**
 * Walks one bit per pair until a negative leaf entry is reached. An empty entry throws.
 */
private int decodeSymbol(short[]table)throws java.io.IOException{
    int idx=0;
    while(idx>=0){
        if(bitCount==0){bitBuf=readInputByte();bitCount=8;}
        idx=table[idx+(bitBuf&1)];bitBuf>>>=1;bitCount--;
        if(idx==0)throw new java.io.IOException();
    }
    return idx&0x0FFF;
}
private byte[] readCodeLengths(short[]ct,int total)throws java.io.IOException{
    byte[]arr=new byte[total];
    int i=0;
    while(i<total){
        int sym=decodeSymbol(ct);
        if(sym<16){arr[i++]=(byte)sym;}
        else{int cnt=readBits(sym==18?7:sym-14)+3;if(sym==18)cnt+=8;
            if((sym==16&&i==0)||cnt>total-i)throw new java.io.IOException();
            byte rep=(sym>16)?0:arr[i-1];while(cnt-->0)arr[i++]=rep;}
    }
    return arr;
}
private boolean copyMatch(){
    // When output fills up mid-copy, the copy stops with the remainder left in pendingLen.
    // inflateBlock then resumes it on the next read.
    while(pendingLen-->0){buffer[writePos++]=buffer[copyPos++];if(copyPos==readPos)copyPos=0;if(outLimit==writePos)return true;}
    return false;
}
private boolean inflateBlock()throws java.io.IOException{
    if(pendingLen>0&&copyMatch())return true;
    int sym;
    while((sym=decodeSymbol(litLenTable))!=256){
        if(sym>256){
            sym-=257;
            if(sym>=LEN_BASE.length)throw new java.io.IOException();
            pendingLen=LEN_BASE[sym];
            // Length codes 8 to 27 carry (sym>>2)-1 extra bits. For example code 8 reads 1 bit on
            // base 11, giving 11 or 12.
            if(sym>7&&sym!=28)pendingLen+=readBits((sym>>2)-1);
            sym=decodeSymbol(distTable);
            if(sym>=DIST_BASE.length)throw new java.io.IOException();
            copyPos=DIST_BASE[sym];
            if(sym>3)copyPos+=readBits((sym>>1)-1);
            copyPos=writePos-copyPos;
            // A distance that reaches before the window start wraps to its end. For example
            // writePos 2 with distance 5 in a 32768-byte window gives 32765.
            if(copyPos<0)copyPos=readPos+copyPos;
            if(copyMatch())return true;
        }else{buffer[writePos++]=(byte)sym;}
        if(outLimit==writePos)return true;
    }
    return false;
}
public final boolean open(String name){
    // Here outLimit counts nested opens, and a fourth open is refused. Slot 53's first value is
    // kept in slot 90 before the name overwrites it.
    if(outLimit>=3)return false;
    outLimit++;pendingLen=Engine.resolveEntry(name,null);detach();
    if(outLimit==1){sharedState[90]=sharedState[53];}
    sharedState[53]=name;sharedFlags[46]=0;
    return true;
}
public final byte readByte()throws java.io.IOException{
    int b = readRawByte();
    return (byte) b;
}

public final void attach(Engine me,int i){engine=me;bitCount=i;}

public final void detach(){engine=null;}

public final InflaterStream unlink(InflaterStream other){
    // Removing the head returns the rest of the list. Otherwise the head is returned, and a node
    // that is not found leaves the list unchanged.
    if(other==this){InflaterStream n=next;next=null;return n;}
    for(InflaterStream s=this;s.next!=null;s=s.next){
        if(s.next==other){s.next=other.next;other.next=null;break;}
    }
    return this;
}

public final java.util.Hashtable takeTable(boolean clear){
    java.util.Hashtable result=sharedTable;
    if(clear)sharedTable=null;
    return result;
}

public final void setDoneFlag(){
    sharedFlags[46]=1;
}

public final void release()
{
    sharedState=null;
    sharedFlags=null;
}

public final boolean isDone(){if(sharedFlags[46]!=0)return true;return false;}

/**
 * Clearing codeLengths is the signal that the mode-2 read loop waits for. pending then holds the
 * byte count to return, and zero makes the read retry.
 */
public final synchronized void setRequested(int count){pending=count;codeLengths=null;notifyAll();}
public final boolean isReady(){
    Engine me = engine;
    if(me==null)return false;
    return me.active;
}

public final void markFinished(){finished=true;Engine.notifyWaiters(this);}

/**
 * Sets failed so a waiting mode-2 read leaves its loop. It throws unless markFinished was called
 * first.
 */
public final void abort(int end){failed=true;inEnd=end;Engine.notifyWaiters(this);}

public final void addConsumed(int amount){consumed+=amount;}

public final void startTimer(){startTime=System.currentTimeMillis();}

public final Engine ownerQueue(){return engine.parent;}

public final java.lang.String readUTF(){return null;}

public final float readFloat()throws java.io.IOException{return Float.intBitsToFloat(readInt());}

/**
 * In mode 3 readLong gives -1, whose bits form a NaN.
 */
public final double readDouble(){return Double.longBitsToDouble(readLong());}

//  Not in CLDC's DataInput: nothing reads lines
public final java.lang.String readLine(){return null;}

/**
 * The int cast wraps after about 24.8 days of elapsed time.
 */
public final int elapsedMillis(){return (int)(System.currentTimeMillis()-startTime);}

public final boolean sourceAvailable(){return engine.isAvailable();}
public final int read()throws java.io.IOException{
    if(mode==3)return rawIn.read();
    if(mode==2){
        if(read(oneByte,0,1)<0)return -1;
        return oneByte[0]&255;
    }
    if(mode==1){
        // A one-byte inflate writes into the window, and the byte just written is the result.
        if(read(null,0,1)<1)return -1;return buffer[writePos-1]&255;
    }
    if(mode==-1){
        if(limit==readPos){
            readPos=source.read(buffer);
            // At end of stream readPos is set equal to limit, so every later call asks the source
            // again.
            if(readPos<0){readPos=limit;return -1;}
            limit=0;
        }
        return buffer[limit++]&255;
    }
    int b=readPos==limit?-1:dataIn.read();if(b<0)return -1;readPos++;return b;
}
//  Reads one byte from the raw stream, failing at end of stream
private int readRawByte()throws java.io.IOException{
    int b = rawIn.read();
    if(b==-1)throw new java.io.EOFException();
    return b;
}

public final char readChar()throws java.io.IOException{return (char)readVarInt();}

public final int readUnsignedShort()throws java.io.IOException{return readVarInt();}
//  Checked exceptions propagate unchanged although none are declared
public final long readLong(){
    try {if(mode==3)return -1;if(readPos+8>limit)return -1;
    readPos+=8;return dataIn.readLong();}
    catch(Throwable e){throw sneakyThrow(e);}
}

public final int skipBytes(int n)throws java.io.IOException{return(int)skip(n);}

public final void readFully(byte[] b)throws java.io.IOException{
    readFully(b,0,b.length);
}
public final void readFully(byte[] b,int off,int len)throws java.io.IOException{
    // Loops over partial reads from rawIn in every mode, and throws EOFException if it ends early.
    for(int n;len>0;off+=n,len-=n)if((n=rawIn.read(b,off,len))<0)throw new java.io.EOFException();
}
public final int readInt()throws java.io.IOException{
    if(mode==3)return readVarInt();
    if(readPos+4>limit)return -1;
    readPos+=4;
    return dataIn.readInt();
}
public final void close(){
    try{
    // InputStream.close does nothing, so the first three modes leave their streams open.
    if(mode==3){super.close();return;}
    if(mode==-1){super.close();return;}
    if(mode==1){super.close();return;}
    if(mode==2){Engine.closeStream(this,false);return;}
    dataIn.close();dataIn=null;
    }catch(Throwable e){throw sneakyThrow(e);}
}
public final int read(byte[] b,int off,int len)throws java.io.IOException{
    if(mode==3)return super.read(b,off,len);
    if(mode==-1){
        if(b==null)throw new NullPointerException();
        if(off<0||len<0||len+off>b.length)throw new IndexOutOfBoundsException();
        if(len==0)return 0;
        int n=0,rd=0;
        if(limit==readPos){n=read();if(n<0)return -1;b[off++]=(byte)n;len--;n=1;}
        // Copies only what is already buffered, so it refills at most once per call and may return
        // fewer than len bytes.
        if((rd=Math.min(readPos-limit,len))>0){System.arraycopy(buffer,limit,b,off,rd);limit+=rd;}
        return n+rd;
    }
    if(mode==1){
        consumed=0;
        if(writePos==readPos)writePos=0;
        int avail=readPos-writePos;
        // Output is capped to the window end so the new bytes are contiguous. For example writePos
        // 32760 with len 100 gives outLimit 32768, and 8 bytes are returned.
        outLimit=writePos+(len<avail?len:avail);
        int bStart=writePos;
        // limit holds the block state: 0 stored header, 3 stored data, 1/4 fixed Huffman, 2/5 dynamic Huffman, 7 end
        inflate:
        while(outLimit!=writePos&&(inPos<inEnd||bitCount>0)){
            int s;
            switch(limit){
            // A stored block drops the rest of the current byte, reads LEN, skips NLEN and falls
            // through to copy the data.
            case 0:bitCount=0;pendingLen=readBits(16);readBits(16);limit=3;
            case 3:
                while(pendingLen>0){pendingLen--;buffer[writePos++]=(byte)readInputByte();
                    // Leaving with bytes still pending keeps limit at 3, so the next read resumes
                    // the copy.
                    if(outLimit==writePos&&pendingLen>0)break inflate;}
                break;
            case 1:{
                int x;
                for(x=0;x<144;x++)codeLengths[x]=8;
                for(;x<256;x++)codeLengths[x]=9;
                for(;x<280;x++)codeLengths[x]=7;
                for(;x<288;x++)codeLengths[x]=8;
                buildTable(codeLengths,288,litLenTable);
                for(x=0;x<32;x++)codeLengths[x]=5;
                buildTable(codeLengths,32,distTable);limit=4;
            }
            case 4:
                if(inflateBlock())break inflate; break;
            case 2:{
                int hl=readBits(5)+257,hd=readBits(5)+1,hdc=readBits(4)+4,x;
                for(x=0;x<19;x++){
                    // Maps x to the DEFLATE order of code-length codes: 16, 17, 18, 0, 8, 7, 9, 6,
                    // and so on.
                    s=(x<3)?(x+16):((x==3)?0:(((x&1)==1)?(7-((x-5)>>>1)):(8+((x-4)>>>1))));
                    codeLengths[s]=(x<hdc)?(byte)readBits(3):0;
                }
                short[]t=new short[36];buildTable(codeLengths,19,t);
                buildTable(readCodeLengths(t,hl),hl,litLenTable);
                buildTable(readCodeLengths(t,hd),hd,distTable);limit=5;
            }
            case 5:
                if(inflateBlock())break inflate;break;
            case 7:
                return -1;
            }
            // pending holds the final-block flag of the block just finished
            if(pending==1){limit=7;break;}
            // Reads the final-block bit, then the block type, which becomes the next state.
            pending=readBits(1);limit=readBits(2);
        }
        if(b!=null)System.arraycopy(buffer,bStart,b,off,writePos-bStart);
        // Reports end of stream only when this call produced nothing.
        if(limit==7&&writePos==bStart&&len>0)return -1;
        return writePos-bStart;
    }
    if(mode==2){
        // hand the request to the engine and wait until it has been served
        inPos=off;pending=len;codeLengths=b;
        Engine.notifyWaiters(this);
        while(!failed){
            Engine m=engine;
            if(m!=null)m.serviceStream(this);
            if(codeLengths==null){
                if(pending==0)return read(b,off,len);
                else return pending;
            }
            // Waits at most a second before polling the engine again.
            Engine.waitOn(this,1000);
        }
        if(finished)return -1;
        throw new java.io.IOException();
    }
    // Reads are clipped to the bytes left before limit.
    if(readPos==limit&&len>0)return -1;
    int n=dataIn.read(b,off,Math.min(len,limit-readPos));
    readPos+=n;
    return n;
}

/**
 * The new zero-filled tables make the next setWindow fill them again.
 */
public static void staticClinitSuperClone(){
    calrarel.CalraRel.classLoaded("dv");
    LEN_BASE=new int[29];
    DIST_BASE=new int[30];
}

public static void staticSuperCleaningRoutine(){
    // Until staticClinitSuperClone runs again, setWindow and inflation hit null tables.
    DIST_BASE=null;
    LEN_BASE=null;
}

@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)throws T{
    throw (T)thrown;
}

}

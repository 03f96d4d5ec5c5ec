/*
 * Routes a class key string to a static call on one of 152 classes, through two chains of string
 * tests. reinitClass runs the chosen class's staticClinitSuperClone, and cleanClass runs its
 * staticSuperCleaningRoutine. Both chains test the same keys in the same order and send each key
 * to the same class, so one key names one class for either call. Keys follow their own scheme:
 * some are package-qualified, and some are short strings unlike the Java class name. A string that
 * matches no key falls through with no effect. Nothing is stored between calls, and each call does
 * at most one static call.
 */
package calrarel;

import teldetec.microedition.lcdui.Canvas;
import teldetec.microedition.lcdui.MB;
import teldetec.microedition.lcdui.MIDhack;
import teldetec.microedition.lcdui.TB;
import teldetec.microedition.lcdui.game.GameCanvas;

import jimm.Jimm;

import libo.DownLoad;
import libo.DownLoadInfo;
import libo.DownLoadView;
import libo.GamePanel;
import libo.KeyThread;
import libo.MIDlet;
import libo.Panel;
import libo.TextBox;

import unnamed.B;
import unnamed.Browser;
import unnamed.StorageTask;
import unnamed.Code;
import unnamed.PlatformStream;
import unnamed.J;
import unnamed.Z;
import unnamed.JpegDecoder;
import unnamed.aa;
import unnamed.ab;
import unnamed.ac;
import unnamed.ad;
import unnamed.ae;
import unnamed.af;
import unnamed.ag;
import unnamed.ah;
import unnamed.ai;
import unnamed.PredictiveTextInput;
import unnamed.Message;
import unnamed.ChatMessage;
import unnamed.StatusMessage;
import unnamed.ao;
import unnamed.ap;
import unnamed.aq;
import unnamed.ar;
import unnamed.as;
import unnamed.at;
import unnamed.au;
import unnamed.av;
import unnamed.aw;
import unnamed.ax;
import unnamed.ay;
import unnamed.ba;
import unnamed.bb;
import unnamed.bc;
import unnamed.bd;
import unnamed.be;
import unnamed.bf;
import unnamed.bg;
import unnamed.bh;
import unnamed.bi;
import unnamed.bj;
import unnamed.bk;
import unnamed.bl;
import unnamed.bm;
import unnamed.bo;
import unnamed.bp;
import unnamed.bq;
import unnamed.br;
import unnamed.bs;
import unnamed.bt;
import unnamed.bu;
import unnamed.bv;
import unnamed.bw;
import unnamed.bx;
import unnamed.by;
import unnamed.bz;
import unnamed.ca;
import unnamed.cc;
import unnamed.ce;
import unnamed.cf;
import unnamed.StatusTicker;
import unnamed.AccountController;
import unnamed.MenuScreen;
import unnamed.CommandList;
import unnamed.cm;
import unnamed.cn;
import unnamed.co;
import unnamed.cp;
import unnamed.cq;
import unnamed.cr;
import unnamed.cs;
import unnamed.ct;
import unnamed.cu;
import unnamed.cv;
import unnamed.cw;
import unnamed.cx;
import unnamed.cy;
import unnamed.cz;
import unnamed.d;
import unnamed.da;
import unnamed.db;
import unnamed.dc;
import unnamed.dd;
import unnamed.de;
import unnamed.df;
import unnamed.dg;
import unnamed.ChatChannel;
import unnamed.di;
import unnamed.dj;
import unnamed.dk;
import unnamed.dl;
import unnamed.dn;
import unnamed.do_;
import unnamed.dp;
import unnamed.dq;
import unnamed.dr;
import unnamed.dt;
import unnamed.du;
import unnamed.InflaterStream;
import unnamed.dw;
import unnamed.dy;
import unnamed.Block;
import unnamed.e;
import unnamed.e$1;
import unnamed.ResourceTables;
import unnamed.EngineConfig;
import unnamed.eb;
import unnamed.ec;
import unnamed.DispatchThread;
import unnamed.ee;
import unnamed.TextList;
import unnamed.MenuList;
import unnamed.eh;
import unnamed.ej;
import unnamed.ek;
import unnamed.el;
import unnamed.em;
import unnamed.en;
import unnamed.eo;
import unnamed.ep;
import unnamed.eq;
import unnamed.er;
import unnamed.es;
import unnamed.ResourceArrays;
import unnamed.eu;
import unnamed.ey;
import unnamed.f;
import unnamed.StreamRequestThread;
import unnamed.RequestThread;
import unnamed.ExposedByteStream;
import unnamed.Utf8Decoder;
import unnamed.ProtocolException;
import unnamed.RecordOutputStream;
import unnamed.DataBlock;
import unnamed.w;
import unnamed.x;
import unnamed.y;

/**
 * Declares no fields and no constructor, and both members are static, so calls need no setup and
 * share no state through this class. Being abstract, it cannot be instantiated directly.
 */
public abstract class ClassManager {

      public static void reinitClass(String str) {
            // Matching uses String.equals, so it is exact and case-sensitive, and the first equal
            // key wins. No key appears twice in this chain, so the test order changes only how
            // many comparisons run, not which class is chosen. A null str throws
            // NullPointerException here, at the first test. An empty or unknown string passes all
            // 152 tests and the method returns without any call or error.
            if (str.equals("B")) {
                  // Invoking a static method makes the JVM initialize the class first if it has
                  // not been initialized yet. The first call for any key therefore runs that
                  // class's static initializer before the staticClinitSuperClone body.
                  B.staticClinitSuperClone();
            } else if (str.equals("Browser")) {
                  // Keys are compared as whole strings, not prefixes, so "Browser" is never caught
                  // by the earlier "B" test, and "Bro" matches nothing.
                  Browser.staticClinitSuperClone();
            } else if (str.equals("C")) {
                  // The key can differ from the class it selects: "C" reaches StorageTask here.
                  // Passing "StorageTask" matches no branch and silently does nothing.
                  StorageTask.staticClinitSuperClone();
            } else if (str.equals("Code")) {
                  Code.staticClinitSuperClone();
            } else if (str.equals("I")) {
                  // "I" selects PlatformStream. Lowercase "i" is not a key anywhere in the chain,
                  // so it falls through because equals is case-sensitive.
                  PlatformStream.staticClinitSuperClone();
            } else if (str.equals("J")) {
                  J.staticClinitSuperClone();
            } else if (str.equals("Z")) {
                  Z.staticClinitSuperClone();
            } else if (str.equals("a")) {
                  // "a" selects JpegDecoder. It is the eighth test, so a call with "a" costs seven
                  // failed comparisons before the match.
                  JpegDecoder.staticClinitSuperClone();
            } else if (str.equals("d")) {
                  d.staticClinitSuperClone();
            } else if (str.equals("e")) {
                  e.staticClinitSuperClone();
            } else if (str.equals("f")) {
                  f.staticClinitSuperClone();
            } else if (str.equals("g")) {
                  // The key "g" selects the class imported as e$1. A '$' is legal in a Java
                  // identifier, so this is an ordinary static call, but callers must pass "g", not
                  // "e$1".
                  e$1.staticClinitSuperClone();
            } else if (str.equals("h")) {
                  ResourceTables.staticClinitSuperClone();
            } else if (str.equals("teldetec.microedition.lcdui.MB")) {
                  // Classes from the teldetec and libo packages and Jimm are keyed by their fully
                  // qualified name. "teldetec.microedition.lcdui.MB" matches here, while plain
                  // "MB" reaches no branch.
                  MB.staticClinitSuperClone();
            } else if (str.equals("teldetec.microedition.lcdui.TB")) {
                  TB.staticClinitSuperClone();
            } else if (str.equals("dt")) {
                  // Keys for classes imported from the unnamed package carry no package prefix:
                  // "dt" matches, while "unnamed.dt" falls through with no call.
                  dt.staticClinitSuperClone();
            } else if (str.equals("du")) {
                  du.staticClinitSuperClone();
            } else if (str.equals("dv")) {
                  // Within the run dt, du, dv, dw, dy, dz, only "dv" (InflaterStream) and "dz"
                  // (Block) select classes with other names; the rest match their class name.
                  // There is no "dx" key.
                  InflaterStream.staticClinitSuperClone();
            } else if (str.equals("dw")) {
                  dw.staticClinitSuperClone();
            } else if (str.equals("dy")) {
                  dy.staticClinitSuperClone();
            } else if (str.equals("dz")) {
                  Block.staticClinitSuperClone();
            } else if (str.equals("ea")) {
                  // "ea" and "ed" select EngineConfig and DispatchThread, while "eb" and "ec" name
                  // classes of the same spelling.
                  EngineConfig.staticClinitSuperClone();
            } else if (str.equals("eb")) {
                  eb.staticClinitSuperClone();
            } else if (str.equals("ec")) {
                  ec.staticClinitSuperClone();
            } else if (str.equals("ed")) {
                  DispatchThread.staticClinitSuperClone();
            } else if (str.equals("l")) {
                  // Keys "l", "n", "o", "p", "q", "r" and "s" each select a class with a longer
                  // name, from StreamRequestThread down to DataBlock. There is no "m" key, so "m"
                  // returns with no call.
                  StreamRequestThread.staticClinitSuperClone();
            } else if (str.equals("n")) {
                  RequestThread.staticClinitSuperClone();
            } else if (str.equals("o")) {
                  ExposedByteStream.staticClinitSuperClone();
            } else if (str.equals("p")) {
                  Utf8Decoder.staticClinitSuperClone();
            } else if (str.equals("q")) {
                  ProtocolException.staticClinitSuperClone();
            } else if (str.equals("r")) {
                  // Calling a static method on ProtocolException needs no instance of it. At most
                  // the class is initialized on first use, as for every other key.
                  RecordOutputStream.staticClinitSuperClone();
            } else if (str.equals("s")) {
                  DataBlock.staticClinitSuperClone();
            } else if (str.equals("ee")) {
                  ee.staticClinitSuperClone();
            } else if (str.equals("libo.DownLoad")) {
                  // These eight keys are the only ones that begin with "libo.". Each must carry
                  // the package, exactly as written, to match.
                  DownLoad.staticClinitSuperClone();
            } else if (str.equals("libo.DownLoadInfo")) {
                  DownLoadInfo.staticClinitSuperClone();
            } else if (str.equals("libo.GamePanel")) {
                  GamePanel.staticClinitSuperClone();
            } else if (str.equals("libo.KeyThread")) {
                  KeyThread.staticClinitSuperClone();
            } else if (str.equals("libo.MIDlet")) {
                  MIDlet.staticClinitSuperClone();
            } else if (str.equals("libo.TextBox")) {
                  TextBox.staticClinitSuperClone();
            } else if (str.equals("libo.DownLoadView")) {
                  DownLoadView.staticClinitSuperClone();
            } else if (str.equals("libo.Panel")) {
                  Panel.staticClinitSuperClone();
            } else if (str.equals("teldetec.microedition.lcdui.game.GameCanvas")) {
                  // The GameCanvas key includes the "game" subpackage segment.
                  // "teldetec.microedition.lcdui.GameCanvas" would not match this branch or the
                  // Canvas branch that follows.
                  GameCanvas.staticClinitSuperClone();
            } else if (str.equals("teldetec.microedition.lcdui.Canvas")) {
                  Canvas.staticClinitSuperClone();
            } else if (str.equals("teldetec.microedition.lcdui.MIDhack")) {
                  MIDhack.staticClinitSuperClone();
            } else if (str.equals("ef")) {
                  // "ef" (TextList) sits between the lcdui keys and "aa", and "eg", "eh" and "ej"
                  // appear far apart further down. The chain is not alphabetical, so finding a key
                  // means scanning the whole chain.
                  TextList.staticClinitSuperClone();
            } else if (str.equals("aa")) {
                  aa.staticClinitSuperClone();
            } else if (str.equals("ab")) {
                  ab.staticClinitSuperClone();
            } else if (str.equals("ac")) {
                  ac.staticClinitSuperClone();
            } else if (str.equals("ad")) {
                  ad.staticClinitSuperClone();
            } else if (str.equals("ae")) {
                  ae.staticClinitSuperClone();
            } else if (str.equals("af")) {
                  af.staticClinitSuperClone();
            } else if (str.equals("ag")) {
                  ag.staticClinitSuperClone();
            } else if (str.equals("ah")) {
                  ah.staticClinitSuperClone();
            } else if (str.equals("ai")) {
                  ai.staticClinitSuperClone();
            } else if (str.equals("aj")) {
                  // "aj" selects PredictiveTextInput. The next key is "al", so "ak" reaches no
                  // branch.
                  PredictiveTextInput.staticClinitSuperClone();
            } else if (str.equals("al")) {
                  // "al", "am" and "an" select Message, ChatMessage and StatusMessage. The keys
                  // "ao" through "ay" after them each name the class of the same spelling.
                  Message.staticClinitSuperClone();
            } else if (str.equals("am")) {
                  ChatMessage.staticClinitSuperClone();
            } else if (str.equals("an")) {
                  StatusMessage.staticClinitSuperClone();
            } else if (str.equals("ao")) {
                  ao.staticClinitSuperClone();
            } else if (str.equals("ap")) {
                  ap.staticClinitSuperClone();
            } else if (str.equals("aq")) {
                  aq.staticClinitSuperClone();
            } else if (str.equals("ar")) {
                  ar.staticClinitSuperClone();
            } else if (str.equals("as")) {
                  as.staticClinitSuperClone();
            } else if (str.equals("at")) {
                  at.staticClinitSuperClone();
            } else if (str.equals("au")) {
                  au.staticClinitSuperClone();
            } else if (str.equals("av")) {
                  av.staticClinitSuperClone();
            } else if (str.equals("aw")) {
                  aw.staticClinitSuperClone();
            } else if (str.equals("ax")) {
                  ax.staticClinitSuperClone();
            } else if (str.equals("ay")) {
                  ay.staticClinitSuperClone();
            } else if (str.equals("eg")) {
                  // "eg" (MenuList) is tested here, between "ay" and "ba". It is the 70th test in
                  // the chain.
                  MenuList.staticClinitSuperClone();
            } else if (str.equals("ba")) {
                  ba.staticClinitSuperClone();
            } else if (str.equals("bb")) {
                  bb.staticClinitSuperClone();
            } else if (str.equals("bc")) {
                  bc.staticClinitSuperClone();
            } else if (str.equals("bd")) {
                  bd.staticClinitSuperClone();
            } else if (str.equals("be")) {
                  be.staticClinitSuperClone();
            } else if (str.equals("bf")) {
                  bf.staticClinitSuperClone();
            } else if (str.equals("bg")) {
                  bg.staticClinitSuperClone();
            } else if (str.equals("bh")) {
                  bh.staticClinitSuperClone();
            } else if (str.equals("bi")) {
                  bi.staticClinitSuperClone();
            } else if (str.equals("bj")) {
                  bj.staticClinitSuperClone();
            } else if (str.equals("bk")) {
                  bk.staticClinitSuperClone();
            } else if (str.equals("bl")) {
                  bl.staticClinitSuperClone();
            } else if (str.equals("bm")) {
                  bm.staticClinitSuperClone();
            } else if (str.equals("bo")) {
                  // The b-run skips "bn": after "bm" the next key is "bo", so "bn" matches
                  // nothing.
                  bo.staticClinitSuperClone();
            } else if (str.equals("bp")) {
                  bp.staticClinitSuperClone();
            } else if (str.equals("bq")) {
                  bq.staticClinitSuperClone();
            } else if (str.equals("br")) {
                  br.staticClinitSuperClone();
            } else if (str.equals("bs")) {
                  bs.staticClinitSuperClone();
            } else if (str.equals("bt")) {
                  bt.staticClinitSuperClone();
            } else if (str.equals("bu")) {
                  bu.staticClinitSuperClone();
            } else if (str.equals("bv")) {
                  bv.staticClinitSuperClone();
            } else if (str.equals("bw")) {
                  bw.staticClinitSuperClone();
            } else if (str.equals("bx")) {
                  bx.staticClinitSuperClone();
            } else if (str.equals("by")) {
                  by.staticClinitSuperClone();
            } else if (str.equals("bz")) {
                  bz.staticClinitSuperClone();
            } else if (str.equals("eh")) {
                  // "eh" sits between "bz" and "ca" and names a class of the same spelling.
                  eh.staticClinitSuperClone();
            } else if (str.equals("ca")) {
                  // The c-run has gaps: keys "cb", "cd", "cj" and "ck" are absent, so those
                  // strings fall through with no call.
                  ca.staticClinitSuperClone();
            } else if (str.equals("cc")) {
                  cc.staticClinitSuperClone();
            } else if (str.equals("ce")) {
                  ce.staticClinitSuperClone();
            } else if (str.equals("cf")) {
                  cf.staticClinitSuperClone();
            } else if (str.equals("cg")) {
                  // "cg", "ch", "ci" and "cl" select StatusTicker, AccountController, MenuScreen
                  // and CommandList. From "cm" to "cz", each key names the class of the same
                  // spelling.
                  StatusTicker.staticClinitSuperClone();
            } else if (str.equals("ch")) {
                  AccountController.staticClinitSuperClone();
            } else if (str.equals("ci")) {
                  MenuScreen.staticClinitSuperClone();
            } else if (str.equals("cl")) {
                  CommandList.staticClinitSuperClone();
            } else if (str.equals("cm")) {
                  cm.staticClinitSuperClone();
            } else if (str.equals("cn")) {
                  cn.staticClinitSuperClone();
            } else if (str.equals("co")) {
                  co.staticClinitSuperClone();
            } else if (str.equals("cp")) {
                  cp.staticClinitSuperClone();
            } else if (str.equals("cq")) {
                  cq.staticClinitSuperClone();
            } else if (str.equals("cr")) {
                  cr.staticClinitSuperClone();
            } else if (str.equals("cs")) {
                  cs.staticClinitSuperClone();
            } else if (str.equals("ct")) {
                  ct.staticClinitSuperClone();
            } else if (str.equals("cu")) {
                  cu.staticClinitSuperClone();
            } else if (str.equals("cv")) {
                  cv.staticClinitSuperClone();
            } else if (str.equals("cw")) {
                  cw.staticClinitSuperClone();
            } else if (str.equals("cx")) {
                  cx.staticClinitSuperClone();
            } else if (str.equals("cy")) {
                  cy.staticClinitSuperClone();
            } else if (str.equals("cz")) {
                  cz.staticClinitSuperClone();
            } else if (str.equals("da")) {
                  da.staticClinitSuperClone();
            } else if (str.equals("db")) {
                  db.staticClinitSuperClone();
            } else if (str.equals("dc")) {
                  dc.staticClinitSuperClone();
            } else if (str.equals("dd")) {
                  dd.staticClinitSuperClone();
            } else if (str.equals("de")) {
                  de.staticClinitSuperClone();
            } else if (str.equals("df")) {
                  df.staticClinitSuperClone();
            } else if (str.equals("dg")) {
                  dg.staticClinitSuperClone();
            } else if (str.equals("dh")) {
                  // "dh" selects ChatChannel. After "dl" the next key is "dn", so "dm" matches
                  // nothing.
                  ChatChannel.staticClinitSuperClone();
            } else if (str.equals("di")) {
                  di.staticClinitSuperClone();
            } else if (str.equals("dj")) {
                  dj.staticClinitSuperClone();
            } else if (str.equals("dk")) {
                  dk.staticClinitSuperClone();
            } else if (str.equals("dl")) {
                  dl.staticClinitSuperClone();
            } else if (str.equals("dn")) {
                  dn.staticClinitSuperClone();
            } else if (str.equals("do")) {
                  // "do" cannot be a Java class name because it is a keyword, so this key reaches
                  // the class do_. Callers pass "do", and "do_" matches nothing.
                  do_.staticClinitSuperClone();
            } else if (str.equals("dp")) {
                  dp.staticClinitSuperClone();
            } else if (str.equals("dq")) {
                  dq.staticClinitSuperClone();
            } else if (str.equals("dr")) {
                  dr.staticClinitSuperClone();
            } else if (str.equals("ej")) {
                  ej.staticClinitSuperClone();
            } else if (str.equals("ek")) {
                  ek.staticClinitSuperClone();
            } else if (str.equals("el")) {
                  el.staticClinitSuperClone();
            } else if (str.equals("em")) {
                  em.staticClinitSuperClone();
            } else if (str.equals("en")) {
                  en.staticClinitSuperClone();
            } else if (str.equals("eo")) {
                  eo.staticClinitSuperClone();
            } else if (str.equals("jimm.Jimm")) {
                  // "jimm.Jimm" is the one package-qualified key placed among the e-keys, between
                  // "eo" and "ep". It is the 142nd test.
                  Jimm.staticClinitSuperClone();
            } else if (str.equals("ep")) {
                  ep.staticClinitSuperClone();
            } else if (str.equals("eq")) {
                  eq.staticClinitSuperClone();
            } else if (str.equals("er")) {
                  er.staticClinitSuperClone();
            } else if (str.equals("es")) {
                  es.staticClinitSuperClone();
            } else if (str.equals("et")) {
                  // "et" selects ResourceArrays, while its neighbours "es" and "eu" match classes
                  // of the same spelling.
                  ResourceArrays.staticClinitSuperClone();
            } else if (str.equals("eu")) {
                  eu.staticClinitSuperClone();
            } else if (str.equals("w")) {
                  // The single-letter keys "w", "x" and "y" are tested near the end, well away
                  // from the single-letter keys near the start. A call with "w" first fails 148
                  // comparisons.
                  w.staticClinitSuperClone();
            } else if (str.equals("x")) {
                  x.staticClinitSuperClone();
            } else if (str.equals("y")) {
                  y.staticClinitSuperClone();
            } else if (str.equals("ey")) {
                  // "ey" is the last of the 152 tests, so it and every unmatched string cost the
                  // full run of comparisons. After this branch the method simply returns; no
                  // default case reports an unknown key.
                  ey.staticClinitSuperClone();
            }
      }


      /**
       * Mirrors reinitClass key for key, with the same order and targets, but calls
       * staticSuperCleaningRoutine instead. The same rules hold: exact, case-sensitive matching;
       * NullPointerException on null; silent return on an unknown or empty key. A class added to
       * only one of the two chains is reached by one method and silently skipped by the other.
       */
      public static void cleanClass(String str) {
            // A null str fails here, before any class is touched. Because no key is repeated,
            // exactly one or zero branches run per call.
            if (str.equals("B")) {
                  // If cleanClass is the first use of a class, the JVM runs that class's static
                  // initializer before staticSuperCleaningRoutine executes, just as a first
                  // reinitClass call would.
                  B.staticSuperCleaningRoutine();
            } else if (str.equals("Browser")) {
                  Browser.staticSuperCleaningRoutine();
            } else if (str.equals("C")) {
                  StorageTask.staticSuperCleaningRoutine();
            } else if (str.equals("Code")) {
                  Code.staticSuperCleaningRoutine();
            } else if (str.equals("I")) {
                  PlatformStream.staticSuperCleaningRoutine();
            } else if (str.equals("J")) {
                  J.staticSuperCleaningRoutine();
            } else if (str.equals("Z")) {
                  Z.staticSuperCleaningRoutine();
            } else if (str.equals("a")) {
                  // Tracing cleanClass("a"): the tests for "B", "Browser", "C", "Code", "I", "J"
                  // and "Z" fail, and the eighth test matches, so JpegDecoder's routine runs.
                  JpegDecoder.staticSuperCleaningRoutine();
            } else if (str.equals("d")) {
                  d.staticSuperCleaningRoutine();
            } else if (str.equals("e")) {
                  e.staticSuperCleaningRoutine();
            } else if (str.equals("f")) {
                  f.staticSuperCleaningRoutine();
            } else if (str.equals("g")) {
                  // Tracing cleanClass("g"): eleven tests fail before this 12th one matches, and
                  // the call goes to e$1, the same target reinitClass uses for "g".
                  e$1.staticSuperCleaningRoutine();
            } else if (str.equals("h")) {
                  ResourceTables.staticSuperCleaningRoutine();
            } else if (str.equals("teldetec.microedition.lcdui.MB")) {
                  // As in reinitClass, the lcdui classes need their full package name. "MB" alone
                  // fails every test and the method returns with no call.
                  MB.staticSuperCleaningRoutine();
            } else if (str.equals("teldetec.microedition.lcdui.TB")) {
                  TB.staticSuperCleaningRoutine();
            } else if (str.equals("dt")) {
                  dt.staticSuperCleaningRoutine();
            } else if (str.equals("du")) {
                  du.staticSuperCleaningRoutine();
            } else if (str.equals("dv")) {
                  // cleanClass("dv") matches on the 18th test and reaches InflaterStream. Passing
                  // "InflaterStream" reaches nothing.
                  InflaterStream.staticSuperCleaningRoutine();
            } else if (str.equals("dw")) {
                  dw.staticSuperCleaningRoutine();
            } else if (str.equals("dy")) {
                  dy.staticSuperCleaningRoutine();
            } else if (str.equals("dz")) {
                  Block.staticSuperCleaningRoutine();
            } else if (str.equals("ea")) {
                  EngineConfig.staticSuperCleaningRoutine();
            } else if (str.equals("eb")) {
                  eb.staticSuperCleaningRoutine();
            } else if (str.equals("ec")) {
                  ec.staticSuperCleaningRoutine();
            } else if (str.equals("ed")) {
                  DispatchThread.staticSuperCleaningRoutine();
            } else if (str.equals("l")) {
                  // Tracing cleanClass("l"): the 26th test matches and StreamRequestThread's
                  // routine runs. "m" still has no branch here.
                  StreamRequestThread.staticSuperCleaningRoutine();
            } else if (str.equals("n")) {
                  RequestThread.staticSuperCleaningRoutine();
            } else if (str.equals("o")) {
                  ExposedByteStream.staticSuperCleaningRoutine();
            } else if (str.equals("p")) {
                  Utf8Decoder.staticSuperCleaningRoutine();
            } else if (str.equals("q")) {
                  ProtocolException.staticSuperCleaningRoutine();
            } else if (str.equals("r")) {
                  RecordOutputStream.staticSuperCleaningRoutine();
            } else if (str.equals("s")) {
                  DataBlock.staticSuperCleaningRoutine();
            } else if (str.equals("ee")) {
                  ee.staticSuperCleaningRoutine();
            } else if (str.equals("libo.DownLoad")) {
                  // cleanClass("libo.DownLoad") is the 34th test. A call with "DownLoad" or
                  // "libo.download" fails every comparison, since the match is exact.
                  DownLoad.staticSuperCleaningRoutine();
            } else if (str.equals("libo.DownLoadInfo")) {
                  DownLoadInfo.staticSuperCleaningRoutine();
            } else if (str.equals("libo.GamePanel")) {
                  GamePanel.staticSuperCleaningRoutine();
            } else if (str.equals("libo.KeyThread")) {
                  KeyThread.staticSuperCleaningRoutine();
            } else if (str.equals("libo.MIDlet")) {
                  MIDlet.staticSuperCleaningRoutine();
            } else if (str.equals("libo.TextBox")) {
                  TextBox.staticSuperCleaningRoutine();
            } else if (str.equals("libo.DownLoadView")) {
                  DownLoadView.staticSuperCleaningRoutine();
            } else if (str.equals("libo.Panel")) {
                  Panel.staticSuperCleaningRoutine();
            } else if (str.equals("teldetec.microedition.lcdui.game.GameCanvas")) {
                  GameCanvas.staticSuperCleaningRoutine();
            } else if (str.equals("teldetec.microedition.lcdui.Canvas")) {
                  Canvas.staticSuperCleaningRoutine();
            } else if (str.equals("teldetec.microedition.lcdui.MIDhack")) {
                  MIDhack.staticSuperCleaningRoutine();
            } else if (str.equals("ef")) {
                  // "ef" is the 45th test here as in reinitClass, because both chains keep the
                  // same order.
                  TextList.staticSuperCleaningRoutine();
            } else if (str.equals("aa")) {
                  aa.staticSuperCleaningRoutine();
            } else if (str.equals("ab")) {
                  ab.staticSuperCleaningRoutine();
            } else if (str.equals("ac")) {
                  ac.staticSuperCleaningRoutine();
            } else if (str.equals("ad")) {
                  ad.staticSuperCleaningRoutine();
            } else if (str.equals("ae")) {
                  ae.staticSuperCleaningRoutine();
            } else if (str.equals("af")) {
                  af.staticSuperCleaningRoutine();
            } else if (str.equals("ag")) {
                  ag.staticSuperCleaningRoutine();
            } else if (str.equals("ah")) {
                  ah.staticSuperCleaningRoutine();
            } else if (str.equals("ai")) {
                  ai.staticSuperCleaningRoutine();
            } else if (str.equals("aj")) {
                  // cleanClass("aj") reaches PredictiveTextInput on the 55th test. "ak" falls
                  // through.
                  PredictiveTextInput.staticSuperCleaningRoutine();
            } else if (str.equals("al")) {
                  Message.staticSuperCleaningRoutine();
            } else if (str.equals("am")) {
                  ChatMessage.staticSuperCleaningRoutine();
            } else if (str.equals("an")) {
                  StatusMessage.staticSuperCleaningRoutine();
            } else if (str.equals("ao")) {
                  ao.staticSuperCleaningRoutine();
            } else if (str.equals("ap")) {
                  ap.staticSuperCleaningRoutine();
            } else if (str.equals("aq")) {
                  aq.staticSuperCleaningRoutine();
            } else if (str.equals("ar")) {
                  ar.staticSuperCleaningRoutine();
            } else if (str.equals("as")) {
                  as.staticSuperCleaningRoutine();
            } else if (str.equals("at")) {
                  at.staticSuperCleaningRoutine();
            } else if (str.equals("au")) {
                  au.staticSuperCleaningRoutine();
            } else if (str.equals("av")) {
                  av.staticSuperCleaningRoutine();
            } else if (str.equals("aw")) {
                  aw.staticSuperCleaningRoutine();
            } else if (str.equals("ax")) {
                  ax.staticSuperCleaningRoutine();
            } else if (str.equals("ay")) {
                  ay.staticSuperCleaningRoutine();
            } else if (str.equals("eg")) {
                  // "eg" selects MenuList on the 70th test, the same class and position as in
                  // reinitClass.
                  MenuList.staticSuperCleaningRoutine();
            } else if (str.equals("ba")) {
                  ba.staticSuperCleaningRoutine();
            } else if (str.equals("bb")) {
                  bb.staticSuperCleaningRoutine();
            } else if (str.equals("bc")) {
                  bc.staticSuperCleaningRoutine();
            } else if (str.equals("bd")) {
                  bd.staticSuperCleaningRoutine();
            } else if (str.equals("be")) {
                  be.staticSuperCleaningRoutine();
            } else if (str.equals("bf")) {
                  bf.staticSuperCleaningRoutine();
            } else if (str.equals("bg")) {
                  bg.staticSuperCleaningRoutine();
            } else if (str.equals("bh")) {
                  bh.staticSuperCleaningRoutine();
            } else if (str.equals("bi")) {
                  bi.staticSuperCleaningRoutine();
            } else if (str.equals("bj")) {
                  bj.staticSuperCleaningRoutine();
            } else if (str.equals("bk")) {
                  bk.staticSuperCleaningRoutine();
            } else if (str.equals("bl")) {
                  bl.staticSuperCleaningRoutine();
            } else if (str.equals("bm")) {
                  bm.staticSuperCleaningRoutine();
            } else if (str.equals("bo")) {
                  bo.staticSuperCleaningRoutine();
            } else if (str.equals("bp")) {
                  bp.staticSuperCleaningRoutine();
            } else if (str.equals("bq")) {
                  bq.staticSuperCleaningRoutine();
            } else if (str.equals("br")) {
                  br.staticSuperCleaningRoutine();
            } else if (str.equals("bs")) {
                  bs.staticSuperCleaningRoutine();
            } else if (str.equals("bt")) {
                  bt.staticSuperCleaningRoutine();
            } else if (str.equals("bu")) {
                  bu.staticSuperCleaningRoutine();
            } else if (str.equals("bv")) {
                  bv.staticSuperCleaningRoutine();
            } else if (str.equals("bw")) {
                  bw.staticSuperCleaningRoutine();
            } else if (str.equals("bx")) {
                  bx.staticSuperCleaningRoutine();
            } else if (str.equals("by")) {
                  by.staticSuperCleaningRoutine();
            } else if (str.equals("bz")) {
                  // The "by" branch just above has the same form as its neighbours. "bz" is the
                  // 95th test and ends the b-run.
                  bz.staticSuperCleaningRoutine();
            } else if (str.equals("eh")) {
                  eh.staticSuperCleaningRoutine();
            } else if (str.equals("ca")) {
                  ca.staticSuperCleaningRoutine();
            } else if (str.equals("cc")) {
                  cc.staticSuperCleaningRoutine();
            } else if (str.equals("ce")) {
                  ce.staticSuperCleaningRoutine();
            } else if (str.equals("cf")) {
                  cf.staticSuperCleaningRoutine();
            } else if (str.equals("cg")) {
                  // cleanClass("cg") matches on the 101st test and reaches StatusTicker. The
                  // absent keys "cb" and "cd" fall through, as in reinitClass.
                  StatusTicker.staticSuperCleaningRoutine();
            } else if (str.equals("ch")) {
                  AccountController.staticSuperCleaningRoutine();
            } else if (str.equals("ci")) {
                  MenuScreen.staticSuperCleaningRoutine();
            } else if (str.equals("cl")) {
                  CommandList.staticSuperCleaningRoutine();
            } else if (str.equals("cm")) {
                  cm.staticSuperCleaningRoutine();
            } else if (str.equals("cn")) {
                  cn.staticSuperCleaningRoutine();
            } else if (str.equals("co")) {
                  co.staticSuperCleaningRoutine();
            } else if (str.equals("cp")) {
                  cp.staticSuperCleaningRoutine();
            } else if (str.equals("cq")) {
                  cq.staticSuperCleaningRoutine();
            } else if (str.equals("cr")) {
                  cr.staticSuperCleaningRoutine();
            } else if (str.equals("cs")) {
                  cs.staticSuperCleaningRoutine();
            } else if (str.equals("ct")) {
                  ct.staticSuperCleaningRoutine();
            } else if (str.equals("cu")) {
                  cu.staticSuperCleaningRoutine();
            } else if (str.equals("cv")) {
                  cv.staticSuperCleaningRoutine();
            } else if (str.equals("cw")) {
                  cw.staticSuperCleaningRoutine();
            } else if (str.equals("cx")) {
                  cx.staticSuperCleaningRoutine();
            } else if (str.equals("cy")) {
                  cy.staticSuperCleaningRoutine();
            } else if (str.equals("cz")) {
                  cz.staticSuperCleaningRoutine();
            } else if (str.equals("da")) {
                  da.staticSuperCleaningRoutine();
            } else if (str.equals("db")) {
                  db.staticSuperCleaningRoutine();
            } else if (str.equals("dc")) {
                  dc.staticSuperCleaningRoutine();
            } else if (str.equals("dd")) {
                  dd.staticSuperCleaningRoutine();
            } else if (str.equals("de")) {
                  de.staticSuperCleaningRoutine();
            } else if (str.equals("df")) {
                  df.staticSuperCleaningRoutine();
            } else if (str.equals("dg")) {
                  dg.staticSuperCleaningRoutine();
            } else if (str.equals("dh")) {
                  // cleanClass("dh") reaches ChatChannel on the 126th test. "dm" matches nothing.
                  ChatChannel.staticSuperCleaningRoutine();
            } else if (str.equals("di")) {
                  di.staticSuperCleaningRoutine();
            } else if (str.equals("dj")) {
                  dj.staticSuperCleaningRoutine();
            } else if (str.equals("dk")) {
                  dk.staticSuperCleaningRoutine();
            } else if (str.equals("dl")) {
                  dl.staticSuperCleaningRoutine();
            } else if (str.equals("dn")) {
                  dn.staticSuperCleaningRoutine();
            } else if (str.equals("do")) {
                  // The keyword key "do" maps to do_ here too, on the 132nd test.
                  do_.staticSuperCleaningRoutine();
            } else if (str.equals("dp")) {
                  dp.staticSuperCleaningRoutine();
            } else if (str.equals("dq")) {
                  dq.staticSuperCleaningRoutine();
            } else if (str.equals("dr")) {
                  dr.staticSuperCleaningRoutine();
            } else if (str.equals("ej")) {
                  ej.staticSuperCleaningRoutine();
            } else if (str.equals("ek")) {
                  ek.staticSuperCleaningRoutine();
            } else if (str.equals("el")) {
                  el.staticSuperCleaningRoutine();
            } else if (str.equals("em")) {
                  em.staticSuperCleaningRoutine();
            } else if (str.equals("en")) {
                  en.staticSuperCleaningRoutine();
            } else if (str.equals("eo")) {
                  eo.staticSuperCleaningRoutine();
            } else if (str.equals("jimm.Jimm")) {
                  // cleanClass("jimm.Jimm") matches on the 142nd test. "Jimm" without its package
                  // does not match.
                  Jimm.staticSuperCleaningRoutine();
            } else if (str.equals("ep")) {
                  ep.staticSuperCleaningRoutine();
            } else if (str.equals("eq")) {
                  eq.staticSuperCleaningRoutine();
            } else if (str.equals("er")) {
                  er.staticSuperCleaningRoutine();
            } else if (str.equals("es")) {
                  es.staticSuperCleaningRoutine();
            } else if (str.equals("et")) {
                  // cleanClass("et") reaches ResourceArrays on the 147th test.
                  ResourceArrays.staticSuperCleaningRoutine();
            } else if (str.equals("eu")) {
                  eu.staticSuperCleaningRoutine();
            } else if (str.equals("w")) {
                  w.staticSuperCleaningRoutine();
            } else if (str.equals("x")) {
                  x.staticSuperCleaningRoutine();
            } else if (str.equals("y")) {
                  y.staticSuperCleaningRoutine();
            } else if (str.equals("ey")) {
                  // "ey" is the 152nd and last test. Past it, an unmatched key leaves cleanClass
                  // with no call made and nothing reported.
                  ey.staticSuperCleaningRoutine();
            }
      }
}

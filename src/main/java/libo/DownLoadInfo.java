package libo;

import calrarel.CalraRel;

/**
 * The record of one download. Its strings start empty: MIDlet.saveDownloads writes each with writeUTF.
 */
public class DownLoadInfo {
  /**
   * The strings are never null from the start, because writeUTF throws on null.
   */
  String url = "";
  String fileName = "";
  String folder = "";
  int totalSize;
  int loadedSize;
  String message = "";
  boolean finished;
  boolean resumable;
  String cookie = "";
  boolean paused;

  static {
    CalraRel.classLoaded("libo.DownLoadInfo");
  }

  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("libo.DownLoadInfo");
  }

  /**
   * Nothing to clear: the class has no static fields.
   */
  public static void staticSuperCleaningRoutine() {
  }
}

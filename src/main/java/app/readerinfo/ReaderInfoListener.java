/*
 * Callback interface that receives a ReaderInfo.
 */
package app.readerinfo;

public interface ReaderInfoListener {

    void onReaderInfo(ReaderInfo readerInfo);
}

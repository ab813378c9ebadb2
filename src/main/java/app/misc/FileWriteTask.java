/*
 * Runnable that writes a byte array to a file path, replacing any earlier contents, and reports
 * the outcome through an optional callback on whichever thread runs it.
 */
package app.misc;

import java.io.FileOutputStream;

import app.callback.FileWriteCallback;

public class FileWriteTask implements Runnable
{
    public final byte[] data;
    public final String path;
    public final FileWriteCallback callback;


    public FileWriteTask(String path,byte[] data,FileWriteCallback callback)
    {
          this.path=path;
          this.data=data;
          this.callback=callback;
    }


    @Override
    public void run()
    {
        try
        {
            FileOutputStream fos= new FileOutputStream(path);
            fos.write(data);
            fos.flush();
            fos.close();
            // onComplete gets null after a successful write and the caught exception on any
            // failure, so callers tell the two apart by nullness.
            if (callback!=null)
            {
                callback.onComplete(null);
            }

        }

        catch (Exception e)
        {
            if (callback!=null)
            {
                callback.onComplete(e);
            }

        }
    }
}

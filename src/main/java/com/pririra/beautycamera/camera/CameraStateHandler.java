package com.pririra.beautycamera.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper given at construction, and every case locks the holder before touching it.
 */
class CameraStateHandler extends Handler
{
   final CameraHolder manager;

   CameraStateHandler(CameraHolder manager, Looper looper)
   {
      super(looper);
      this.manager = manager;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch( msg.what )
      {
         // delayed release
         case 1:
            // Message 1 releases the holder only if it is still not open when the message runs.
            // The check and the release happen under the holder's lock.
            synchronized (manager)
            {
               if (!manager.opened)
                  manager.release();
               break;
            }
         default:
            break;
      }
   }
}

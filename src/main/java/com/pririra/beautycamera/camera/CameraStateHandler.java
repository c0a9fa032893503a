package com.pririra.beautycamera.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper given at construction, and every case locks the holder before touching it.
 */
class CameraStateHandler extends Handler
{
   final CameraHolder holder;

   CameraStateHandler(CameraHolder holder, Looper looper)
   {
      super(looper);
      this.holder = holder;
   }

   @Override
   public void handleMessage(Message msg)
   {
      switch( msg.what )
      {
         // delayed release
         case CameraHolder.RELEASE_CAMERA:
            // The message releases the holder only if it is still not open when the message runs.
            // The check and the release happen under the holder's lock.
            synchronized (holder)
            {
               if (!holder.opened)
                  holder.release();
               break;
            }
         default:
            break;
      }
   }
}

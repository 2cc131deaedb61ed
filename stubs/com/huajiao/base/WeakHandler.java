package com.huajiao.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the outside handler: a Handler on the main looper that passes each message to the
 * IHandler it holds weakly.
 */
public class WeakHandler extends Handler {
    public interface IHandler {
        void handleMessage(Message message);
    }

    private final WeakReference<IHandler> target;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        target = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message message) {
        IHandler handler = target.get();
        if (handler != null) {
            handler.handleMessage(message);
        }
    }
}

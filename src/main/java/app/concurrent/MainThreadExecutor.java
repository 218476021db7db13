/*
 * Passes every submitted Runnable to a SerialExecutor built over the supplied ExecutorService, and
 * keeps a main-looper Handler and a MainCallback built with this instance alongside it.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import app.network.SerialExecutor;

import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements TaskExecutor {
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final MainCallback mainCallback = new MainCallback(this);
	public final SerialExecutor serialExecutor;

	public MainThreadExecutor(ExecutorService ioExecutor) {
		serialExecutor = new SerialExecutor(ioExecutor);
	}

	@Override
	public final void execute(Runnable r) {
		serialExecutor.execute(r);
	}

}

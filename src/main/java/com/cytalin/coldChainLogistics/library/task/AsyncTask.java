/*
 * Runs a subclass's doInBackground through a FutureTask on an executor and posts the outcome to
 * the main looper. executeOnExecutor moves the status from PENDING to RUNNING and can succeed only
 * once. Both the Callable and FutureTask.done try to post the finish, and mFinishPosted lets only
 * the first through, so at most one of onPostExecute or onCancelled runs. cancel sets the flag
 * that finish and publishProgress read, then cancels the future.
 */
package com.cytalin.coldChainLogistics.library.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a worker thread and hands its result to onPostExecute on the main
 * thread (onCancelled instead when cancelled). onPreExecute runs on the calling thread before.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	/**
	 * Every task started with execute shares this pool. A cached pool starts a new thread when
	 * none is idle, so tasks run side by side rather than one after another.
	 */
	public static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private volatile Status mStatus = Status.PENDING;
	private final AtomicBoolean mCancelled = new AtomicBoolean();
	private final AtomicBoolean mFinishPosted = new AtomicBoolean();
	private Params[] mParams;
	private final FutureTask<Result> mFuture;

	public AsyncTask() {
		mFuture = new FutureTask<Result>(new Callable<Result>() {
			@Override
			public Result call() throws Exception {
				final Result result;
				try {
					result = doInBackground(mParams);
				} catch (final RuntimeException e) {
					// a failure in an uncancelled task surfaces on the main thread, as it would in Android's own
					if (!isCancelled()) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								throw e;
							}
						});
					}
					throw e;
				}
				// Whichever of this post and done() comes first wins. After a cancel, finish
				// routes to onCancelled either way, with this result or with null.
				postFinish(result);
				return result;
			}
		}) {
			@Override
			protected void done() {
				// a task cancelled before or during doInBackground still reaches onCancelled
				if (isCancelled()) {
					// This is also reached when cancel lands before the Callable runs. In that
					// case call() never executes, this is the only post, and onCancelled gets
					// null.
					postFinish(null);
				}
			}
		};
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled(Result result) {
		onCancelled();
	}

	protected void onCancelled() {
	}

	public final Status getStatus() {
		return mStatus;
	}

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled.set(true);
		// The flag is set even if the future already completed and cancel returns false. A finish
		// still waiting in the main queue then calls onCancelled instead of onPostExecute.
		return mFuture.cancel(mayInterruptIfRunning);
	}

	public final Result get() throws InterruptedException, ExecutionException {
		return mFuture.get();
	}

	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}

	public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		if (mStatus != Status.PENDING) {
			throw new IllegalStateException("Cannot execute task: the task is already " + mStatus);
		}
		mStatus = Status.RUNNING;
		onPreExecute();
		// The params are stored before the future is handed to the executor, whose execute call
		// makes the value visible to the worker thread that reads it in call().
		mParams = params;
		exec.execute(mFuture);
		return this;
	}

	/** Called from doInBackground; the values reach onProgressUpdate on the main thread. */
	protected final void publishProgress(final Progress... values) {
		if (!isCancelled()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onProgressUpdate(values);
				}
			});
		}
	}

	private void postFinish(final Result result) {
		if (mFinishPosted.compareAndSet(false, true)) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					finish(result);
				}
			});
		}
	}

	private void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		// The status is set on the main thread only after the callback returns, so getStatus reads
		// RUNNING while onPostExecute or onCancelled runs.
		mStatus = Status.FINISHED;
	}
}

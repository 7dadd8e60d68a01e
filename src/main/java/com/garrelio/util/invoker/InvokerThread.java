package com.garrelio.util.invoker;

import java.util.LinkedList;

/**
 * Runs submitted requests one at a time on this thread while each submitter waits for its result.
 */
public class InvokerThread extends Thread {

	/** Requests not yet taken by the loop; also the lock that submitters wait on. */
	private final LinkedList<InvokeRequest> queue = new LinkedList<InvokeRequest>();

	/** Set once the thread takes no more requests; waiting submitters are then released. */
	private boolean ended = false;

	/**
	 * Returns the request's result or throws what the request threw. A request submitted from this
	 * thread itself runs inline, since waiting for the loop would block it forever.
	 */
	public Object invokeAndWait(InvokeRequest request) throws InvalidRequestException, Throwable {
		if (Thread.currentThread() == this) {
			request.perform();
		} else {
			synchronized (queue) {
				queue.addLast(request);
				queue.notifyAll();
				while (!request.done) {
					if (ended) {
						queue.remove(request);
						throw new InvalidRequestException("The invoker thread ended before the request ran.");
					}
					queue.wait();
				}
			}
		}
		return request.getResult();
	}

	public void run() {
		try {
			runProcess();
		} catch (InterruptedException e) {
			threadInterrupted();
		} finally {
			destroy();
		}
	}

	/**
	 * The request loop. Returns once destroyed, throws InterruptedException once interrupted.
	 */
	public void runProcess() throws InterruptedException {
		while (!interrupted()) {
			InvokeRequest request;
			synchronized (queue) {
				while (queue.isEmpty() && !ended) {
					queue.wait();
				}
				if (ended) {
					return;
				}
				request = queue.removeFirst();
			}
			request.perform();
			synchronized (queue) {
				request.done = true;
				queue.notifyAll();
			}
		}
		throw new InterruptedException();
	}

	/**
	 * Called on this thread after runProcess was interrupted.
	 */
	protected void threadInterrupted() {
	}

	/**
	 * Stops taking requests without the thread's cooperation: pending and later submitters get an
	 * InvalidRequestException, and the loop ends after the request in progress, if any.
	 */
	public void destroy() {
		synchronized (queue) {
			ended = true;
			queue.clear();
			queue.notifyAll();
		}
	}
}

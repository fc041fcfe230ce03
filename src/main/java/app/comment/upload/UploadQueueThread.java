/*
 * Worker that takes tasks from the given blocking queue one at a time and runs each on this
 * thread, in queue order, without ever exiting.
 */
package app.comment.upload;

import com.bytedance.components.comment.network.uploadimage.TTSendCommentTask;

import java.util.concurrent.BlockingQueue;

public class UploadQueueThread extends Thread
{
	public BlockingQueue<TTSendCommentTask> taskQueue;

	public UploadQueueThread(BlockingQueue<TTSendCommentTask> queue)
	{
		taskQueue = queue;
	}

	@Override
	public void run()
	{
		while (true)
		{
			TTSendCommentTask task;
			try
			{
				task = taskQueue.take();
			}
			catch (InterruptedException ignored) {
				// An interrupt while waiting is ignored, and the wait resumes.
				continue;
			}

			task.run();
		}
	}
}

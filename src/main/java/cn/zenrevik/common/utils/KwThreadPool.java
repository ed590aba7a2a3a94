/*
 * Runs each submitted Runnable on a worker thread, keeping up to five finished workers in a stack
 * array for reuse. execute takes a worker from obtainThread, which pops the top idle worker or
 * creates a new thread when none is idle. The worker then either starts or is woken to run the
 * task. After each task, a worker pushes itself onto the stack and waits on its own monitor for
 * the next task; if the stack is full, the thread ends. poolSize and idleThreads are shared by
 * callers and workers, and they change only while idleThreads is locked.
 */
package cn.zenrevik.common.utils;

public final class KwThreadPool {
    private static final int MAX_SIZE = 5;
    private static volatile int poolSize = 0;
    private static KwThread[] idleThreads = new KwThread[MAX_SIZE];

    public static void execute(Runnable action) {
        obtainThread().execute(action);
    }

    private static KwThread obtainThread() {
        KwThread thread;

        // This unlocked check avoids the lock when nothing is idle. It is repeated under the lock
        // because another caller may take the last idle worker in between.
        if (poolSize == 0) {
            thread = new KwThread();

        } else {
            synchronized (idleThreads) {
                if (poolSize == 0) {
                    thread = new KwThread();

                } else {
                    // Pops from the top: with poolSize 3, the worker at index 2 is taken and its
                    // slot is cleared.
                    --poolSize;

                    thread = idleThreads[poolSize];
                    idleThreads[poolSize] = null;
                }
            }
        }

        return thread;
    }

    private KwThreadPool() {
    }

    private static final class KwThread extends Thread {
        private volatile Runnable task;
        private volatile boolean started;

        public void execute(Runnable action) {
            task = action;

            // A new thread is started once. A reused worker is already waiting on its own monitor,
            // so notify wakes it to run the new task.
            if (!started) {
                start();
                started = true;

            } else {
                synchronized (this) {
                    notify();
                }
            }
        }

        @Override
        public void run() {
            do {
                task.run();
                task = null;

                if (poolSize >= MAX_SIZE) {
                    break;
                }

                // The worker holds its own monitor while listing itself as idle. A caller's notify
                // needs that same monitor, so it cannot arrive before the worker checks task and
                // waits.
                synchronized (this) {
                    synchronized (idleThreads) {
                        if (poolSize < MAX_SIZE) {
                            idleThreads[poolSize] = this;
                            ++poolSize;

                        } else {
                            break;
                        }
                    }

                    // A listed worker waits on until execute hands it a task; an interrupt (or a
                    // flag left set by the last task) does not end it.
                    while (task == null) {
                        try {
                            wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                }

            } while (true);

            // Reached only when the worker was not added to the idle stack, so no caller can hand
            // it another task.
            started = false;
        }
    }
}

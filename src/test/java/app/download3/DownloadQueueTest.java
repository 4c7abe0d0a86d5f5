/*
 * Runs DownloadQueue against an HttpServer on a free loopback port. Any path starting with
 * "/missing" gets a 404, and every other path gets a 200 with the body "content of " plus the
 * path, so each expected file's contents follow from its URL. Each test builds DownloadTasks aimed
 * at that server and hands them a Recorder. It enqueues them and waits on the Recorder's latch.
 * Then it checks the written file, the callbacks and the number of requests each path received in
 * hits.
 */
package app.download3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The download queue against a local HTTP server: download, de-duplication and retries. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    private HttpServer server;
    /**
     * Counts requests per path. The handler runs on server threads, so both the map and the
     * counters are concurrent types. These counts show how often a URL was really fetched, for
     * example after retries or a skipped duplicate.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back. A backlog of 0
        // selects the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counted before the status is chosen, so 404 requests are counted too.
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            if (path.startsWith("/missing")) {
                // A length of -1 tells HttpServer the response has no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = ("content of " + path).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Ends the exchange on both branches. The 404 branch opens no body stream that would
            // otherwise close it.
            exchange.close();
        });
        server.start();
        dir = Files.createTempDirectory("dlq").toFile();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** Records callbacks and counts down on each. */
    private static class Recorder implements TaskListener {
        /**
         * Counted down by success and by failure alike, so its count is the number of final
         * callbacks a test expects, whatever their outcome.
         */
        final CountDownLatch done;
        /**
         * Copy-on-write lists, since the callbacks may arrive on the queue's worker threads while
         * the test thread reads them.
         */
        final List<String> completed = new CopyOnWriteArrayList<>();
        final List<DownloadTask> failed = new CopyOnWriteArrayList<>();

        Recorder(int count) {
            done = new CountDownLatch(count);
        }

        @Override
        public void onTaskError(DownloadTask task) {
            failed.add(task);
            done.countDown();
        }

        @Override
        public void onTaskComplete(DownloadTask task, String path) {
            completed.add(path);
            done.countDown();
        }
    }

    private DownloadTask task(String path, Recorder listener) {
        // The file name comes from the URL's last segment. The first test expects
        // "/emoji/pack.zip" to land at dir/pack.zip.
        DownloadTask task = new DownloadTask(url(path), dir.getPath());
        task.setListener(listener);
        return task;
    }

    @Test
    public void downloadsIntoTheTaskDirAndReportsThePath() throws Exception {
        Recorder recorder = new Recorder(1);
        new DownloadQueue().enqueue(task("/emoji/pack.zip", recorder));

        // await returns false on timeout, so a lost callback fails the test instead of hanging it.
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        File file = new File(dir, "pack.zip");
        assertEquals(file.getPath(), recorder.completed.get(0));
        assertEquals("content of /emoji/pack.zip",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aUrlAlreadyQueuedIsNotQueuedAgainUntilItFinishes() throws Exception {
        DownloadQueue queue = new DownloadQueue();
        Recorder first = new Recorder(1);
        Recorder second = new Recorder(1);
        queue.enqueue(task("/a.bin", first));
        // The same URL again while the first is still queued. Its listener must never be called:
        // the latch stays at 1 here and again at the end.
        queue.enqueue(task("/a.bin", second));
        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        assertEquals(1, second.done.getCount());

        // Once finished, the URL is free again.
        Recorder third = new Recorder(1);
        queue.enqueue(task("/a.bin", third));
        assertTrue(third.done.await(10, TimeUnit.SECONDS));
        // Two requests: the first and the third task. The duplicate never reached the server.
        assertEquals(2, hits.get("/a.bin").get());
        assertEquals(1, second.done.getCount());
    }

    @Test
    public void aFailedTaskIsRetriedUntilMaxRetryTimesThenReportedOnce() throws Exception {
        Recorder recorder = new Recorder(1);
        DownloadTask task = task("/missing.zip", recorder);
        // With maxRetryTimes 2, the test expects exactly 2 requests to the 404 path, one error
        // callback and a retry count of 2.
        task.setMaxRetryTimes(2);
        new DownloadQueue().enqueue(task);

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        // Gives any extra retry time to reach the server before the hits are counted, so a third
        // request would show up.
        Thread.sleep(200);
        assertEquals(2, hits.get("/missing.zip").get());
        assertEquals(1, recorder.failed.size());
        assertEquals(2, task.getRetryCount());
        assertTrue(recorder.completed.isEmpty());
        // A failed download leaves no file behind in the task directory.
        assertTrue(!new File(dir, "missing.zip").exists());
    }
}

package brinenia.tv.videoplayer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import com.squareup.picasso.PicassoProvider;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

/**
 * Test support: a fresh copy of the sample data folder (stubs/localserver/sample) served by the local stand-in server.
 * Start it from @Before (not @BeforeClass: Robolectric installs its TLS provider per test).
 */
public final class TestPortal {
    public final File dir;
    public final int port;

    private TestPortal(File dir, int port) {
        this.dir = dir;
        this.port = port;
    }

    public static TestPortal start() throws IOException {
        Path dir = Files.createTempDirectory("portal");
        Path sample = Paths.get("stubs/localserver/sample");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = dir.resolve(sample.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        // Android creates the manifest's content providers as the app starts, Robolectric only when one is resolved:
        // Picasso.get() (posters of the served images) needs its provider created.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return new TestPortal(dir.toFile(), LocalServer.start(dir.toFile()));
    }

    /** The portal URL a user types (user data, never a fixed address of the code). */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** Replaces (or adds) a file of the data folder. */
    public void write(String path, String content) throws IOException {
        Path p = dir.toPath().resolve(path);
        Files.createDirectories(p.getParent());
        Files.write(p, content.getBytes(StandardCharsets.UTF_8));
    }

    /** Saves the connection a portal login saves (the sample data's demo account) and returns it as stored. */
    public ConnectionInfoModel saveConnection() {
        ConnectionInfoModel c = new ConnectionInfoModel();
        c.setFriendly_name("PORTALTV");
        c.setDomain_url(url());
        c.setUsername("demo");
        c.setPassword("demo123");
        c.setType("portal");
        ContentRepository repo = ContentRepository.initInstance(RuntimeEnvironment.getApplication());
        repo.saveConnection(c);
        return repo.listConnectionInfos().get(0);
    }

    public String read(String path) throws IOException {
        return new String(Files.readAllBytes(dir.toPath().resolve(path)), StandardCharsets.UTF_8);
    }
}

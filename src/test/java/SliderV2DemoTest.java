/*
 * Runs the applet under a host built from a dynamic proxy, whose code base is a temporary folder
 * and whose status messages are recorded. setUp installs that host and calls init, then each test
 * checks one part of loading data.txt: trimmed non-blank lines, more than 200 lines, or a missing
 * file.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SliderV2DemoTest {

  @Rule public TemporaryFolder dir = new TemporaryFolder();
  String status;
  SliderV2Demo applet = new SliderV2Demo();

  @Before public void setUp() {
    // The host: getCodeBase is the temporary folder, showStatus keeps the message.
    applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { AppletStub.class, AppletContext.class }, (p, m, a) -> {
          if( m.getName().equals("getCodeBase") ) return dir.getRoot().toURI().toURL();
          if( m.getName().equals("showStatus") ) status = (String) a[0];
          // The proxy implements both interfaces, so returning itself as the applet context routes
          // showStatus to this handler; other calls get null.
          return m.getName().equals("getAppletContext") ? p : null;
        }));
    applet.init();
  }

  @Test public void showsTrimmedNonBlankLinesUntilStopped() throws Exception {
    Files.writeString(dir.newFile("data.txt").toPath(), "  one  \n\ntwo\n");
    // Zero skips the five-second wait between reloads.
    applet.agent.updatetime = 0;
    applet.start();
    // Polls at most 30 times, 100 ms apart, until two lines arrive.
    for( int i = 0; i < 30 && applet.len < 2; i++ ) Thread.sleep(100);
    assertArrayEquals(new String[] { "one", "two" }, Arrays.copyOf(applet.lines, applet.len));
    Thread runner = applet.agent.runner;
    applet.stop();
    runner.join(1000);
    assertFalse(runner.isAlive());
  }

  @Test public void readsMoreThan200Lines() throws Exception {
    Files.writeString(dir.newFile("data.txt").toPath(), "x\n".repeat(200) + "last");
    applet.agent.reloadFile();
    // Index 200 holds the 201st line.
    assertEquals("last", applet.agent.input[200]);
  }

  @Test public void reportsMissingFileInStatus() {
    // No data.txt exists here.
    applet.agent.reloadFile();
    assertTrue(status, status.contains("data.txt"));
  }
}

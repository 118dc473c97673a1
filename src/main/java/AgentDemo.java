/*
 * Fetches a text file relative to the SliderV2Demo code base on a background thread and passes its
 * trimmed, non-blank lines back through receive. startCount must run first to set currtime and
 * create runner, and run then checks once a second whether updatetime milliseconds have passed
 * since currtime.
 */
import java.io.DataInputStream;
import java.net.URL;
import java.util.Arrays;

public class AgentDemo implements Runnable {

  long updatetime;

  String[] input = new String[200];
  Thread runner;
  String sourcefile;     // name of file from which to read data
  int len;               // number of lines actually read
  long currtime;
  SliderV2Demo ref;

  public AgentDemo(long updatetime, String sourcefile, SliderV2Demo ref) {
    this.updatetime = updatetime;
    this.sourcefile = sourcefile;
    this.ref = ref;
  }

  public void setTime() {
    currtime = System.currentTimeMillis();
  }

  public void startCount() {
    setTime();
    runner = new Thread(this);
    runner.start();
  }

  public void stopCount() {
    if( runner.isAlive() ) {
      runner.stop();
      runner = null;
    }
  }

  public void run() {
    while( runner.isAlive() ) {
      // With updatetime 5000 and a load finishing at time T, the first check after T+5000 reloads,
      // so reloads come about every five to six seconds.
      if( currtime + updatetime < System.currentTimeMillis() ) {
        reloadFile();
        reply();
      }
      try {
        Thread.sleep(1000);
      } catch(Exception e) {
        ref.showStatus("Insomnia...");
      }
    }
  }

  public void reloadFile() {
    try( DataInputStream stream =
            new DataInputStream(new URL(ref.getCodeBase(), sourcefile).openStream()) ) {
      String thisline;

      // Older entries past the new len stay in the array.
      len = 0;

      for( thisline = stream.readLine(); thisline != null;
              thisline = stream.readLine() ) {
        thisline = thisline.trim();
        if( !thisline.equals("") ) {
          if( len == input.length ) {
            input = Arrays.copyOf(input, 2 * len);
          }
          input[len++] = thisline;
        }
      }
      // Only a successful read restarts the timer, so after a failure the next one-second check
      // tries again.
      setTime();
    } catch(Exception e) {
      ref.showStatus(e.toString());
    }
  }

  public void reply() {
    // Report back to main applet object
    ref.receive(input, len);
  }
}

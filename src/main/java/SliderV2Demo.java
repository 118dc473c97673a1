/*
 * The main applet: its AgentDemo reloads data.txt every five seconds while the applet runs, and
 * paint draws the lines it received, one under another.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class SliderV2Demo extends Applet {

  AgentDemo agent;
  String[] lines;
  int len;               // number of lines that count

  public void init() {
    agent = new AgentDemo(5000, "data.txt", this);
  }

  public void start() {
    agent.startCount();
  }

  public void stop() {
    agent.stopCount();
  }

  public void receive(String[] input, int len) {
    lines = input;
    this.len = len;
    repaint();
  }

  public void paint(Graphics g) {
    for( int i = 0; i < len; i++ ) {
      g.drawString(lines[i], 10, 20 + 15 * i);
    }
  }
}

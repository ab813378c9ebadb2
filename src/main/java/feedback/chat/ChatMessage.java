/*
 * One chat entry: type 0 renders as client, type 1 as server with unread-dependent colors.
 */
package feedback.chat;

public class ChatMessage {
  public String content;

  public int type;

  public String time;

  public long timestamp;

  public boolean unread;
}

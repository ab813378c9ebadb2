/*
 * Binds the shared list of ChatMessage objects to list rows, picking a client or server bubble
 * layout by each message's type and coloring server replies by their unread flag. The list is held
 * by reference, so callers change it in place and call notifyDataSetChanged. Rows are recycled
 * through a ViewHolder tag that also records which layout was inflated.
 */
package feedback.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import app.resource.LayoutIds;
import app.photoeditor.res.ViewIdConstants;
import app.res.DrawableRes;

public class MessageAdapter extends BaseAdapter {
  public Context context;

  public List<ChatMessage> messages;

  public LayoutInflater inflater;

  public MessageAdapter(Context context, List<ChatMessage> messages) {
    this.context = context;
    this.messages = messages;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // A null list reads as empty.
    if (this.messages != null)
      return this.messages.size();
    return 0;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A recycled view is reused only if it was inflated for the same message type.
    if (convertView == null || ((ViewHolder) convertView.getTag()).type != this.messages.get(position).type) {
      holder = new ViewHolder();
      // Only type 0 gets the client layout; 1 and any other value get the server layout.
      if (this.messages.get(position).type == 0) {
        holder.type = this.messages.get(position).type;
        convertView = this.inflater.inflate(
            LayoutIds.feedback_item_message_client, null);
      } else {
        holder.type = this.messages.get(position).type;
        convertView = this.inflater.inflate(LayoutIds.feedback_item_message_server, null);
      }
      holder.text = (TextView)convertView.findViewById(ViewIdConstants.tv_item_message);
      holder.time = (TextView)convertView.findViewById(ViewIdConstants.tv_item_time);
      holder.bubble = (LinearLayout)convertView.findViewById(ViewIdConstants.feedback_message_bg);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    holder.text.setText(this.messages.get(position).content);
    holder.time.setText(this.messages.get(position).time);
    // Colors are set only for type 1, and since a row is reused only for the same type, client
    // rows never carry server colors. unread false picks the new-message color and background,
    // true the regular ones.
    if (this.messages.get(position).type == 1)
      if (!this.messages.get(position).unread) {
        holder.text.setTextColor(
            this.context.getResources().getColor(ColorIds.feedback_server_new_message));
        holder.time.setTextColor(
            this.context.getResources().getColor(ColorIds.feedback_server_new_message));
        holder.bubble.setBackground(
            this.context.getResources().getDrawable(DrawableRes.feedback_new_message_bg));
      } else {
        holder.text.setTextColor(
            this.context.getResources().getColor(ColorIds.feedback_server_message));
        holder.time.setTextColor(
            this.context.getResources().getColor(ColorIds.feedback_server_message));
        holder.bubble.setBackground(
            this.context.getResources().getDrawable(DrawableRes.feedback_message_bg));
      }
    return convertView;
  }

  /**
   * Caches the three child views and the type they were inflated for, so getView skips
   * findViewById when it reuses a row.
   */
  public class ViewHolder {
    public int type;

    public TextView text;

    public TextView time;

    public LinearLayout bubble;
  }
}

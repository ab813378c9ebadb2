package com.feedback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.listeners.AppPrefsUtils;

import feedback.chat.ChatLoaderThread;
import feedback.chat.ChatMessage;
import feedback.chat.FeedbackHandler;
import feedback.chat.MarkReadTouchListener;
import feedback.chat.MediaPermissionClickListener;
import feedback.chat.MessageAdapter;
import feedback.chat.StoragePermissionClickListener;
import tapstudio.photoremove.unwanted.object.R;

// Feedback chat screen (opened from the settings). The chat history is kept in CHATDATA.txt under the
// feedback folder named by packageName; FeedbackHandler applies the results (100 sent, 200 failed,
// 300 history loaded). The tree holds no client for the feedback server, so a send ends as failed.
public class FeedbacSelfie15kMainActivity extends AppCompatActivity {
  /**
   * Request code for the picker. onActivityResult checks it.
   */
  public static final int PICK_IMAGE = 2;

  /**
   * Static and set in onCreate. send builds the chat file path from it.
   */
  public static String packageName;

  // Set once the user has touched the message list (all messages marked read).
  public static boolean enabled;

  public String pendingText;

  public Handler handler;

  public ProgressDialog progressDialog;

  public RadioGroup typeGroup;

  public ChatMessage currentMessage;

  public String contentText;

  public List<ChatMessage> messages = new ArrayList<ChatMessage>();

  public MessageAdapter messageAdapter;

  public EditText messageInput;

  public SharedPreferences.Editor preferencesEditor;

  public ImageView imagePreview;

  public ImageView imageDeleteView;

  public View addImageLayout;

  public TextView addImageText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback_main);
    // Set first, before anything below can use it.
    packageName = getPackageName();
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    this.preferencesEditor = preferences.edit();
    this.handler = new FeedbackHandler(this);
    this.progressDialog = new ProgressDialog(this);
    this.typeGroup = (RadioGroup) findViewById(R.id.feedback_type_group);
    this.messageInput = (EditText) findViewById(R.id.feedback_message_input);
    // The text of a failed send is cached under "content_cache" (FeedbackHandler, 200).
    this.messageInput.setText(preferences.getString("content_cache", ""));
    this.imagePreview = (ImageView) findViewById(R.id.feedback_image_preview);
    this.imageDeleteView = (ImageView) findViewById(R.id.feedback_image_delete);
    this.addImageLayout = findViewById(R.id.feedback_add_image_layout);
    this.addImageText = (TextView) findViewById(R.id.feedback_add_image_text);
    ListView messageList = (ListView) findViewById(R.id.feedback_message_list);
    // The adapter holds the same list object, so adding to messages and then notifying updates the
    // view.
    this.messageAdapter = new MessageAdapter(this, this.messages);
    messageList.setAdapter(this.messageAdapter);
    messageList.setOnTouchListener(new MarkReadTouchListener(this));
    this.addImageLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addImage();
      }
    });
    this.imageDeleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showImage(null);
      }
    });
    findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        send();
      }
    });
    // Started only after the list and adapter exist.
    new ChatLoaderThread(this).start();
  }

  // An empty message is skipped, as the history load skips an empty chat (FeedbackHandler, 300). A
  // message joins the list and the saved chat (CHATDATA.txt, in putJSON's form that the load reads
  // back); with no client for the feedback server it then takes the failure path (200), which keeps
  // the text for another try.
  public void send() {
    this.contentText = this.messageInput.getText().toString();
    if (this.contentText.equals(""))
      return;
    ChatMessage message = new ChatMessage();
    // Local time, to the second.
    message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    message.content = this.contentText;
    message.unread = true;
    // Newest message first.
    this.messages.add(0, message);
    this.messageAdapter.notifyDataSetChanged();
    // The whole list is rewritten on each send, not appended.
    AppPrefsUtils.writeTextFile(AppPrefsUtils.putJSON(this.messages).toString(), AppPrefsUtils.getFeedbackFilePath(this, packageName), "CHATDATA.txt");
    this.progressDialog.show();
    // This only queues the result, so the dialog is already showing when the handler runs after
    // send returns.
    this.handler.sendEmptyMessage(200);
  }

  // Picks an image to attach once the read permission (media images from Android 13) is granted;
  // otherwise explains and asks for it.
  public void addImage() {
    // READ_MEDIA_IMAGES applies from API 33 (Tiramisu); older versions use READ_EXTERNAL_STORAGE.
    String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
    // Below API 23, permissions are granted at install, so there is no runtime check.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
      return;
    }
    new AlertDialog.Builder(this)
        .setMessage(R.string.feedback_image_permission)
        .setPositiveButton(android.R.string.ok, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new MediaPermissionClickListener(this) : new StoragePermissionClickListener(this))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  // The attached state is the reverse of the reset FeedbackHandler makes after a send.
  public void showImage(Uri image) {
    // A null image means no attachment. Otherwise the URI's last path segment stands in as its
    // name.
    this.addImageText.setText(image == null ? getResources().getString(R.string.feedback_add_image) : image.getLastPathSegment());
    this.imageDeleteView.setVisibility(image == null ? View.GONE : View.VISIBLE);
    this.imagePreview.setVisibility(image == null ? View.VISIBLE : View.GONE);
    // Clickable only while empty, so an attachment must be deleted before another can be picked.
    this.addImageLayout.setClickable(image == null);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1 is handled. On a grant, addImage runs again and now opens the picker.
    if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
      addImage();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful pick with a non-null URI is shown.
    if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null)
      showImage(data.getData());
  }
}

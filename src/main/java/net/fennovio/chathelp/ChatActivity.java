package net.fennovio.chathelp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Live-chat help screen: the conversation so far, a message box and a Send button. Messages stay
 * on this screen; nothing is sent over the network.
 */
public class ChatActivity extends AppCompatActivity {

    TextView conversationText;
    ScrollView conversationScroll;
    EditText messageInput;

    /**
     * Adds the typed message to the conversation and empties the box. A message that is empty or
     * only white space is not sent.
     */
    void sendMessage() {
        String message = messageInput.getText().toString().trim();
        if (message.length() == 0) {
            return;
        }
        if (conversationText.length() > 0) {
            conversationText.append("\n");
        }
        conversationText.append(message);
        messageInput.setText("");
        conversationScroll.post(new Runnable() {
            @Override
            public void run() {
                conversationScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.fennovio.rideplanfree.R.layout.activity_chat);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(net.fennovio.rideplanfree.R.id.toolbar);
        setSupportActionBar(toolbar);

        conversationText = (TextView) findViewById(net.fennovio.rideplanfree.R.id.tvConversation);
        conversationScroll = (ScrollView) findViewById(net.fennovio.rideplanfree.R.id.scrollConversation);
        messageInput = (EditText) findViewById(net.fennovio.rideplanfree.R.id.ed_message);

        Button sendButton = (Button) findViewById(net.fennovio.rideplanfree.R.id.btnSend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }
}

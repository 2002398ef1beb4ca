/*
 * Live chat screen backed by Firebase Realtime Database. Messages live under
 * live-messages/<threadId> and an online count under live-attendence/<threadId>. onResume attaches
 * the listeners once and onDestroy detaches them. Added children are appended to messageArrayList,
 * and changed children replace the entry with the same timestamp; each change refreshes the
 * adapter and scrolls to the end. Sending or reporting writes the full message map to its key
 * path, and the database then echoes it back through these listeners.
 */
package com.altanex.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.MessageAdapter;
import com.altanex.android.database.AppData;
import com.altanex.android.modal.chat.Message;
import com.altanex.android.util.OnClick;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatHelpActivity extends BaseActivity implements OnClick {

    final String MSG_DATABASE_NAME = "live-messages";
    /**
     * Node name as stored in the database; changing the spelling points at a different node.
     */
    final String COUNT_DATABASE_NAME = "live-attendence";


    /**
     * Also acts as the marker that the listeners are attached: onResume skips setup and onDestroy
     * detaches only when it is non-null.
     */
    private DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can remove exactly the listeners that were attached.
     */
    private ChildEventListener messageListener;
    private ValueEventListener onlineListener;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MessageAdapter adapter;

    @BindView(R.id.ed_msg)
    EditText ed_msg;


    /**
     * Shared by the listener callbacks, which change it, and by click(), which indexes it with
     * adapter positions.
     */
    ArrayList<Message> messageArrayList = new ArrayList<>();

    /**
     * Overwritten by onlineListener on every change and adjusted by updateOnlineOfflineStatus.
     */
    long currentlyOnline = 0;

    // all messages and the attendance count live under this fixed child
    String threadId = "1";


    /**
     * The argument order does not matter. The result truncates toward zero, so (50, 80) yields 50
     * to 79. For example, Math.random() = 0.5 gives 65.0, which becomes 65.
     */
    public int randDouble(double min, double max) {

        // Get the minimum and maximum value:
        double smallerNum = Math.min(min, max);
        double biggerNum = Math.max(min, max);

        double rand = smallerNum + Math.random() * (biggerNum - smallerNum);

        return (int) rand;
    }

    int randomInt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_help);
        ButterKnife.bind(this);

        // get any random int between 50-80
        randomInt = randDouble(50.0, 80.0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Starts the list from the bottom so the newest messages sit next to the input field.
        layoutManager.setStackFromEnd(true);

        adapter = new MessageAdapter(mContext, messageArrayList);

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // Item taps reach click(position) through the activity's OnClick implementation.
        adapter.addListener(this);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops a second set of listeners being added each time the activity
        // resumes.
        if (mDatabase == null) initDatabase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes each listener from the same path reference it was added on.
        if (mDatabase != null) {
            mDatabase.child(MSG_DATABASE_NAME).child(threadId).removeEventListener(messageListener);
            mDatabase.child(COUNT_DATABASE_NAME).child(threadId).removeEventListener(onlineListener);
        }
    }

    private void initDatabase() {
        mDatabase = FirebaseDatabase.getInstance().getReference();


        mDatabase.child(MSG_DATABASE_NAME).child(threadId).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        // Firebase fires onChildAdded once for each existing child when the listener is attached
        // and then for every new one, so the history loads here too.
        messageListener = mDatabase.child(MSG_DATABASE_NAME).child(threadId)
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                        Message message = dataSnapshot.getValue(Message.class);


                        messageArrayList.add(message);


                        // Hands the same list back to the adapter, refreshes it, and scrolls to
                        // the last item.
                        adapter.addList(messageArrayList);
                        adapter.notifyDataSetChanged();

                        Log.d("onChildAdded,", "onChildAdded");

                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);

                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                        // Matches by timestamp, which is the send time in milliseconds. Only the
                        // first entry with an equal timestamp is replaced; if none matches, the
                        // list is unchanged but still refreshed. Reports reach the screen this
                        // way.
                        Message message = dataSnapshot.getValue(Message.class);
                        if (message != null) {
                            Log.d("onChildChanged,", "onChildChanged::" + message.getTimestamp());

                            for (int i = 0; i < messageArrayList.size(); i++) {
                                Message m = messageArrayList.get(i);

                                if (m.getTimestamp() == message.getTimestamp()) {
                                    Log.d("Timestamp", "" + m.getTimestamp());
                                    messageArrayList.set(i, message);
                                    break;
                                }
                            }

                            adapter.addList(messageArrayList);
                            adapter.notifyDataSetChanged();

                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);

                        }

                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                        // Removals are only logged; the entry stays in the local list.
                        Log.d("onChildRemoved,", "onChildRemoved");

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        mDatabase.child(COUNT_DATABASE_NAME).child(threadId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        // when ever value change get currently online.
        onlineListener = mDatabase.child(COUNT_DATABASE_NAME).child(threadId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The stored count is read as a Long, which is how the database returns whole
                // numbers.
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    currentlyOnline = (Long) dataSnapshot.getValue();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Reads the count once, adds or subtracts one, floors it at zero and writes it back. For
     * example, a stored 3 with user_going_offline true becomes 2. With no stored value,
     * currentlyOnline is adjusted instead.
     */
    private void updateOnlineOfflineStatus(boolean user_going_offline) {
        mDatabase.child(COUNT_DATABASE_NAME).child(threadId).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            currentlyOnline = (Long) dataSnapshot.getValue();
                            currentlyOnline = user_going_offline ? currentlyOnline - 1 :
                                    currentlyOnline + 1;


                        } else {
                            currentlyOnline = user_going_offline ? currentlyOnline - 1 :
                                    currentlyOnline + 1;
                        }

                        // With no stored value, an offline step from 0 gives -1, which this resets
                        // to 0.
                        if (currentlyOnline < 0) {
                            currentlyOnline = 0;
                        }

                        // update count in database.
                        dataSnapshot.getRef().setValue(currentlyOnline);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }


    /**
     * The fully qualified butterknife.OnClick avoids clashing with the util OnClick interface this
     * class implements.
     */
    @butterknife.OnClick(R.id.img_send_msg)
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.img_send_msg) {
            // The text is trimmed, so whitespace-only input sends nothing and leaves the field as
            // it is.
            String msgData = ed_msg.getText().toString().trim();
            if (!msgData.isEmpty()) {
                writeNewMessage(msgData);
                ed_msg.setText("");
            }
        }
    }

    /**
     * Overwrites the whole node at the message's stored key. It depends on the key set in
     * writeNewMessage, and the change comes back through onChildChanged.
     */
    private void reportMessageUpdate(Message message) {

        Map<String, Object> postValues = message.toMap();


        String key = message.getKey();

        Map<String, Object> childUpdates = new HashMap<>();

        childUpdates.put("/live-messages/" + threadId + "/" + key, postValues);

        mDatabase.updateChildren(childUpdates);
    }

    /**
     * Name and mobile come from the LOGIN_DATA JSON. If that read or parse fails, both stay empty
     * and the message is still sent.
     */
    private void writeNewMessage(String msg) {

        String name = "", mobile = "";
        try {
            String userData = AppData.getString(mContext, "LOGIN_DATA");
            Log.d("user", userData);
            JSONObject object = new JSONObject(userData);
            name = object.getString("name");
            mobile = object.getString("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();

        // push() makes a unique key on the client without writing anything. The key names the node
        // and is also stored in the message so reportMessageUpdate can find it later.
        String key = mDatabase.child("/live-messages/" + threadId).push().getKey();

        Message message = new Message();
        message.setMessage(msg);
        message.setType("1");
        message.setStatus("1"); // 1 for active, -1 for reported
        message.setMobile(mobile);
        message.setKey(key);
        message.setName(name);
        // Milliseconds since the epoch; onChildChanged also uses it to find the message.
        message.setTimestamp(cal.getTime().getTime());


        Map<String, Object> postValues = message.toMap();

        Map<String, Object> childUpdates = new HashMap<>();

        childUpdates.put("/live-messages/" + threadId + "/" + key, postValues);

        // The message is not added locally; it appears when Firebase echoes it through
        // onChildAdded.
        mDatabase.updateChildren(childUpdates);


    }


    @Override
    public void click(int position) {
        // Only users flagged SPECIAL_USER get the report menu; for everyone else a tap does
        // nothing.
        boolean isSpecialUser = AppData.getBoolean(mContext, "SPECIAL_USER");


        if (isSpecialUser) {
            String[] menuOptions = new String[]{"Report Comment"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(menuOptions, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Reads the list when the option is chosen, using the position captured when
                    // the item was tapped.
                    Message message = messageArrayList.get(position);
                    // Changes the object in the local list directly before writing it, and the
                    // echoed change then replaces it by timestamp.
                    message.setStatus("-1");

                    reportMessageUpdate(message);
                }
            });
            builder.show();
        }

    }
}

// Stand-in for the Kuaishang customer-service SDK (cn.kuaishang.kssdk), a commercial chat service
// that is not served here. It holds only what the app uses: a public, subclassable activity.
package cn.kuaishang.kssdk.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The chat screen; without the vendor's service it only says that online chat is unavailable. */
public class KSConversationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("在线客服暂不可用");
        setContentView(message);
    }
}

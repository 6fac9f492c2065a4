package psychology.utan.com.presentation.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.SimpleBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.UnityAdapterViewHolder;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import psychology.utan.com.R;
import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.common.helper.CheckOutConversationListResultListener;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.db.ConversationListDAO;
import psychology.utan.com.data.net.response.realdata.ConvertListResInfoWithUserIdentity;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.ChatActivity;

/**
 * 留言消息界面:融云的对话列表(对方信息来自服务器并保存在本地数据库)
 */
public class MessageQueueFragment extends MessageQueueEventFragment {
    private final UtilsLog lg = UtilsLog.getLogger(MessageQueueFragment.class);
    private ListView listSimpleListView;
    private SimpleBaseAdapter<ConvertListResInfoWithUserIdentity> mAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_message_queue;
    }

    @Override
    public void analysisRootView(View rootView) {
        listSimpleListView = generateView(R.id.listSimpleListView);
    }

    @Override
    public void addListener() {
        listSimpleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConvertListResInfoWithUserIdentity conversation = mAdapter.getItem(position);
                ChatActivity.jumpToStartChat(getCurActivity(), conversation.getUserid(), conversation.getNickname(),
                        conversation.getIntro(), conversation.getPrice(), conversation.getLength());
            }
        });
    }

    @Override
    public void loadData() {
        mAdapter = new SimpleBaseAdapter<ConvertListResInfoWithUserIdentity>(R.layout.item_message_queue) {
            @Override
            public void convert(ConvertListResInfoWithUserIdentity itemEntity, UnityAdapterViewHolder helper, int position) {
                CircleImageView imgItemMessageQueueAvatar = helper.generateView(R.id.imgItemMessageQueueAvatar, CircleImageView.class);
                Glide.with(getCurActivity()).load(itemEntity.getAvatar()).placeholder(R.mipmap.pic_head_88).error(R.mipmap.pic_head_88).into(imgItemMessageQueueAvatar);
                helper.generateView(R.id.tvItemMessageQueueName, TextView.class).setText(itemEntity.getNickname());
                helper.generateView(R.id.tvItemMessageQueueContent, TextView.class).setText(itemEntity.getContent());
                helper.generateView(R.id.tvItemMessageQueueTime, TextView.class).setText(itemEntity.getTime() > 0 ? UtilsTest.getPhpTimeStr(itemEntity.getTime() / 1000) : "");
                TextView tvItemMessageQueueUnread = helper.generateView(R.id.tvItemMessageQueueUnread, TextView.class);
                tvItemMessageQueueUnread.setVisibility(itemEntity.getUnRead() > 0 ? View.VISIBLE : View.GONE);
                tvItemMessageQueueUnread.setText(String.valueOf(itemEntity.getUnRead()));
            }
        };
        listSimpleListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConversationList();
    }

    @Override
    protected void handleReceiveMessage(Message message) {
        refreshConversationList();
    }

    /**
     * 从融云获取对话列表,同步到数据库后刷新显示
     */
    private void refreshConversationList() {
        if (!UtilsAuth.isLogin(DomainManager.getInstance().getAuthInfo())) {
            lg.e("用户未登录,清空对话列表");
            mAdapter.getDataModifyHelper().clear();
            return;
        }
        RongIM.getInstance().getConversationList(new CheckOutConversationListResultListener() {
            @Override
            public void updatedSqlComplish() {
                List<ConvertListResInfoWithUserIdentity> conversations = ConversationListDAO.getDAO().queryAll();
                //最新的对话在前
                Collections.sort(conversations, new Comparator<ConvertListResInfoWithUserIdentity>() {
                    @Override
                    public int compare(ConvertListResInfoWithUserIdentity lhs, ConvertListResInfoWithUserIdentity rhs) {
                        return rhs.getTime() > lhs.getTime() ? 1 : (rhs.getTime() < lhs.getTime() ? -1 : 0);
                    }
                });
                mAdapter.getDataModifyHelper().clear();
                mAdapter.getDataModifyHelper().setDataResource(conversations);
            }
        });
    }
}

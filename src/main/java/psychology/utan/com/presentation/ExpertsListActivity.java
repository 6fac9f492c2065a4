package psychology.utan.com.presentation;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.SimpleBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.UnityAdapterViewHolder;
import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.view.impl.AbsUnityBaseAppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import psychology.utan.com.R;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.ExpertsLsitResponseInfo;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * 我的专家:咨询过的专家列表,点击进入对话
 */
public class ExpertsListActivity extends AbsUnityBaseAppCompatActivity {
    private SimpleTopbarLayoutView topbarActExpertsList;
    private ListView listSimpleListView;
    private SimpleBaseAdapter<ExpertsLsitResponseInfo> mAdapter;
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        setContentView(R.layout.act_experts_list);
        topbarActExpertsList = generateView(R.id.topbarActExpertsList);
        listSimpleListView = generateView(R.id.listSimpleListView);
    }

    @Override
    public void addListener() {
        listSimpleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpertsLsitResponseInfo experts = mAdapter.getItem(position);
                ChatActivity.jumpToStartChat(getCurActivity(), experts.getUserid(), experts.getRealname(), experts.getIntro(), experts.getPrice(), experts.getLength());
            }
        });
    }

    @Override
    public void loadData() {
        topbarActExpertsList.addLeft(topbarActExpertsList.createImageView(R.drawable.button_back_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
            }
        });
        topbarActExpertsList.addCenter(topbarActExpertsList.createTextview("我的专家"));

        mAdapter = new SimpleBaseAdapter<ExpertsLsitResponseInfo>(R.layout.item_experts_list) {
            @Override
            public void convert(ExpertsLsitResponseInfo itemEntity, UnityAdapterViewHolder helper, int position) {
                CircleImageView imgItemExpertsListAvatar = helper.generateView(R.id.imgItemExpertsListAvatar, CircleImageView.class);
                Glide.with(getCurActivity()).load(itemEntity.getAvatar()).placeholder(R.mipmap.pic_head_88).error(R.mipmap.pic_head_88).into(imgItemExpertsListAvatar);
                helper.generateView(R.id.tvItemExpertsListName, TextView.class).setText(itemEntity.getRealname());
                helper.generateView(R.id.tvItemExpertsListIntro, TextView.class).setText(itemEntity.getIntro());
                helper.generateView(R.id.tvItemExpertsListPrice, TextView.class).setText("￥" + itemEntity.getPrice());
            }
        };
        listSimpleListView.setAdapter(mAdapter);

        progressDialog = PsychologyProgressDialog.create(getCurActivity());
        progressDialog.show();
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.queryMyExprts(), new PsychologyResponseWhenFailedForToast<List<ExpertsLsitResponseInfo>>() {
            @Override
            protected void onServiceSuccess(List<ExpertsLsitResponseInfo> successInfo) {
                mAdapter.getDataModifyHelper().setDataResource(successInfo);
            }

            @Override
            public void onAnalyzeCompletion() {
                progressDialog.dismiss();
            }
        });
    }
}

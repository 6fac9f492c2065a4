/*
 * Hosts the file-picker fragments in one container and returns the picked file to the caller.
 * Loading sets the layout, creates a fresh selection holder, adds the folder list fragment only
 * when the container is empty, and wires a top bar whose back button pops a fragment or finishes.
 * The details fragment calls addFileSelectInfo, which records the entity and then ends the
 * activity with it as the result.
 */
package psychology.utan.com.presentation.fileexplore;

import android.content.Intent;
import android.view.View;

import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.file_explore.recursion.FileExploreInfoBaseRecursion;
import com.mivelor.unity_base_dev_helper.view.impl.DynamicModifyFragmentContainerFragActivity;

import psychology.utan.com.R;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

public class FileExploreActivity extends DynamicModifyFragmentContainerFragActivity {

    private static final UtilsLog lg = UtilsLog.getLogger(FileExploreActivity.class);

    private SimpleTopbarLayoutView topbarFragFileExploreClassify;

    private SelectFileInfos selectFileInfos;

    public static final String FileExploreActivityResultKey = "FileExploreActivityResultKey";

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public void loadDynamicFragmentData() {
        setContentView(R.layout.act_file_explore);
        selectFileInfos = new SelectFileInfos();
        // After the activity is recreated, the fragment manager restores the previous fragment
        // into the container, so adding another here would stack a duplicate.
        if (null == getSupportFragmentManager().findFragmentById(getFragmentContainerId())) {
            enterFragment(new FileExploreClassifyFragment());
        }
        topbarFragFileExploreClassify = generateView(R.id.topbarFragFileExploreClassify);
        topbarFragFileExploreClassify.addLeft(topbarFragFileExploreClassify.createImageView(R.drawable.button_back_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backUpFragmentOrFinishActivity();
            }
        });
        topbarFragFileExploreClassify.addCenter(topbarFragFileExploreClassify.createTextview("相册"));
    }

    public void addFileSelectInfo(FileExploreInfoBaseRecursion entity) {
        selectFileInfos.addFilePath(entity);
        // The early return applies only when the selection list is empty, so the first pick added
        // just above ends the activity.
        if (!selectFileInfos.isNotEmpty()) {
            return;
        }
        // Only the latest entity is returned, under FileExploreActivityResultKey; the caller reads
        // it back with that key.
        setResult(RESULT_OK, new Intent().putExtra(FileExploreActivityResultKey, entity));
        ActivityUnityStackManager.getIns().finishActivityIfTop(getCurActivity());
    }

    @Override
    public void initView() {

    }
}

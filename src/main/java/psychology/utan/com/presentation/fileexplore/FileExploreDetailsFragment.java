/*
 * Shows the files of one folder bucket as a four-column image grid. The factory stores the list in
 * the fragment arguments as a Parcelable ArrayList, so it survives fragment recreation and is read
 * back in loadData. Tapping a cell hands that file to the host FileExploreActivity, which records
 * it and finishes with it as the result.
 */
package psychology.utan.com.presentation.fileexplore;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.AbsUnityBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.SimpleBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.UnityAdapterViewHolder;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.file_explore.recursion.FileExploreInfoBaseRecursion;

import java.util.ArrayList;
import java.util.List;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;

public class FileExploreDetailsFragment extends BindDynamicContainerBaseFragment {

    private final UtilsLog lg = UtilsLog.getLogger(FileExploreDetailsFragment.class);

    private static final String fileDetailsArgumentsKey = "fileDetailsArgumentsKey";

    private List<FileExploreInfoBaseRecursion> mFileExploreInfoBaseRecursions;

    public static FileExploreDetailsFragment createFileExploreDetailFragment(List<FileExploreInfoBaseRecursion> fileExploreInfoBaseRecursions) {
        FileExploreDetailsFragment fileExploreDetailsFragment = new FileExploreDetailsFragment();

        Bundle fragBnudlerArguments = new Bundle();
        // putParcelableArrayList needs an ArrayList, so the incoming list, of any List type, is
        // copied into one.
        ArrayList<FileExploreInfoBaseRecursion> arrayLists = new ArrayList<>();
        arrayLists.addAll(fileExploreInfoBaseRecursions);
        fragBnudlerArguments.putParcelableArrayList(fileDetailsArgumentsKey, arrayLists);
        fileExploreDetailsFragment.setArguments(fragBnudlerArguments);

        return fileExploreDetailsFragment;
    }

    private GridView gridViewFileClassifyFragment;

    private AbsUnityBaseAdapter<FileExploreInfoBaseRecursion> adapter;

    @Override
    public View getRootLayoutView() {
        // The root view is a GridView built in code rather than inflated, so analysisRootView has
        // nothing to look up.
        gridViewFileClassifyFragment = new GridView(getCurActivity());
        return gridViewFileClassifyFragment;
    }

    @Override
    public void analysisRootView(View rootView) {

    }

    @Override
    public void loadData() {
        // Arguments are set only by createFileExploreDetailFragment; a fragment built another way
        // would have none and fail here.
        mFileExploreInfoBaseRecursions = getArguments().getParcelableArrayList(fileDetailsArgumentsKey);
        gridViewFileClassifyFragment.setNumColumns(4);
        gridViewFileClassifyFragment.setAdapter(adapter = new SimpleBaseAdapter<FileExploreInfoBaseRecursion>(R.layout.item_file_explore_details) {
            @Override
            public void convert(FileExploreInfoBaseRecursion itemEntity, final UnityAdapterViewHolder helper, final int position) {

                ImageView imgItemCommon = helper.generateView(R.id.imgItemFileExploreDetails, ImageView.class);
                Glide.with(getCurActivity()).load(itemEntity.getFilePath()).into(imgItemCommon);
                // A listener is set on each bind with the current final position, and the entity
                // is looked up from the adapter data at click time, so recycled views select the
                // row they now show.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCurActivity().addFileSelectInfo(adapter.getDataModifyHelper().getDataResources().get(position));
                    }
                });
            }
        });
        adapter.getDataModifyHelper().setDataResource(mFileExploreInfoBaseRecursions);
    }


    @Override
    public FileExploreActivity getCurActivity() {
        // Assumes the host is always FileExploreActivity; any other host causes a
        // ClassCastException on this cast.
        return (FileExploreActivity) super.getCurActivity();
    }
}

/*
 * Builds the folder-level view of images on external storage. The first load scans from the
 * storage root for .jpg and .png files down to maxCatalogDepth on an io thread. It groups them by
 * directory into buckets and shows one row per bucket with its file count and a cover thumbnail.
 * Results are kept in a static list, so a recreated fragment, such as after rotation, reuses them
 * without rescanning. Tapping a row opens FileExploreDetailsFragment with that bucket's files.
 */
package psychology.utan.com.presentation.fileexplore;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.AbsUnityBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.SimpleBaseAdapter;
import com.mivelor.unity_base_dev_helper.adapter.abslistview.UnityAdapterViewHolder;
import com.mivelor.unity_base_dev_helper.comn_helper.ListGroupHelper;
import com.mivelor.unity_base_dev_helper.comn_helper.LoadingViewHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.IMapConverte2ListHelper;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCollections;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsThread;
import com.mivelor.unity_base_dev_helper.dev_utils.java.file_io.UtilsFile;
import com.mivelor.unity_base_dev_helper.file_explore.FileExploreBucket;
import com.mivelor.unity_base_dev_helper.file_explore.recursion.CommonFileFilter;
import com.mivelor.unity_base_dev_helper.file_explore.recursion.FileExploreHelperBaseRecursion;
import com.mivelor.unity_base_dev_helper.file_explore.recursion.FileExploreInfoBaseRecursion;

import java.util.List;
import java.util.Map;

import psychology.utan.com.R;
import psychology.utan.com.common.BindDynamicContainerBaseFragment;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileExploreClassifyFragment extends BindDynamicContainerBaseFragment {
    private static final UtilsLog lg = UtilsLog.getLogger(FileExploreClassifyFragment.class);

    /**
     * Passed to the scan filter as the deepest directory level searched below the storage root.
     */
    private static final int maxCatalogDepth = 6;

    private AbsUnityBaseAdapter<FileExploreBucket<FileExploreInfoBaseRecursion>> adapter;

    private ListView listSimpleListView;

    /**
     * Static, so it outlives fragment instances for the life of the process and is shared by all
     * of them. It is written on the io thread in processRetrieve and read on the main thread.
     */
    private static List<FileExploreBucket<FileExploreInfoBaseRecursion>> fileExploreBuckets;

    @Override
    public int getRootLayoutId() {
        return R.layout.simple_listview;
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
                // The position indexes the adapter's current data, so the details fragment gets
                // the file list of exactly the tapped bucket.
                getCurActivity().enterFragment(FileExploreDetailsFragment.createFileExploreDetailFragment(adapter.getDataModifyHelper().getDataResources().get(position).getFileExploreInfoList()));
            }
        });
    }

    @Override
    public void loadData() {
        listSimpleListView.setAdapter(adapter = new SimpleBaseAdapter<FileExploreBucket<FileExploreInfoBaseRecursion>>(R.layout.item_list_act_album_select) {
            @Override
            public void convert(FileExploreBucket<FileExploreInfoBaseRecursion> itemEntity, final UnityAdapterViewHolder helper, int position) {

                // Row label is the directory followed by the count in brackets, e.g. a folder
                // holding 12 images shows as "/storage/emulated/0/DCIM(12)".
                String msg = new StringBuilder(itemEntity.getParentDir()).append("(").append(itemEntity.getFileExploreInfoList().size()).append(")").toString();
                helper.generateView(R.id.tvItemActAlbumSelecterName, TextView.class).setText(msg);
                ImageView imgItemCommon = helper.generateView(R.id.imgItemActAlbumSelecter, ImageView.class);

                // The first file in the bucket serves as the cover image.
                Glide.with(getCurActivity()).load(itemEntity.getFileExploreInfoList().get(0).getFilePath()).into(imgItemCommon);
            }


        });

        // A cached result skips both the scan and the loading helper and fills the adapter at
        // once.
        if (fileExploreBuckets != null) {
            lg.e("复用旋转屏幕前的数据集");
            adapter.getDataModifyHelper().setDataResource(fileExploreBuckets);
            return;
        }
        lg.e("执行检索过程并保留至缓存当中");
        processRetrieve();
    }

    private void processRetrieve() {
        // Wraps the list view to swap between loading, failed and content states; the failed state
        // shows a retry button built here.
        final LoadingViewHelper loadingViewHelper = new LoadingViewHelper(listSimpleListView) {

            @Override
            public View getLoadingView() {
                return null;
            }

            @Override
            public View getFailedView(View succeedView) {
                Button failedButton = new Button(getCurActivity());
                failedButton.setText("点击重试");
                return failedButton;
            }
        };

        // Emits the external storage root path once and completes; this path is the root of the
        // scan.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                lg.e("Observable", UtilsThread.isFunctionInMainThread() ? "主线程" : "子线程");
                subscriber.onNext(Environment.getExternalStorageDirectory().getPath());
                subscriber.onCompleted();
            }
        }).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).map(new Func1<String, List<FileExploreBucket<FileExploreInfoBaseRecursion>>>() {
            @Override
            public List<FileExploreBucket<FileExploreInfoBaseRecursion>> call(String s) {
                lg.e("map", UtilsThread.isFunctionInMainThread() ? "主线程" : "子线程");
                // Rescans only when no earlier result exists, so a second call reuses the static
                // list.
                if (fileExploreBuckets == null) {
                    fileExploreBuckets = futureTaskGetFileExploreBucket(s);
                }
                // Holds the io thread for 5000 ms before emitting, even when the list was already
                // cached.
                UtilsThread.sleepIgnoreInteruptedException(5000);
                return fileExploreBuckets;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<FileExploreBucket<FileExploreInfoBaseRecursion>>>() {
            @Override
            public void onCompleted() {
                lg.e("onCompleted", UtilsThread.isFunctionInMainThread() ? "主线程" : "子线程");

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the loading status and the adapter stay as they were.
                lg.e("onError", UtilsThread.isFunctionInMainThread() ? "主线程" : "子线程");
            }

            @Override
            public void onNext(List<FileExploreBucket<FileExploreInfoBaseRecursion>> s) {
                lg.e("onNext with value:", s, UtilsThread.isFunctionInMainThread() ? "主线程" : "子线程");
                // Marks the wrapped list as loaded before its data is replaced.
                loadingViewHelper.changeLoadingStatus(LoadingViewHelper.LoadingStatus.Success);
                lg.e("分好组的List集合：", fileExploreBuckets);
                // Uses the static list, which is the same list delivered as s by map.
                adapter.getDataModifyHelper().setDataResource(fileExploreBuckets);
            }
        });


    }

    private List<FileExploreBucket<FileExploreInfoBaseRecursion>> futureTaskGetFileExploreBucket(String rootSearchDir) {
        // Recursively collects matching files under rootSearchDir, limited by the suffix list and
        // the depth limit below.
        List<FileExploreInfoBaseRecursion> fileExploreInfoBaseRecursions = new FileExploreHelperBaseRecursion().refreshFileDetailsIndo(rootSearchDir, new CommonFileFilter() {
            @Override
            public List<String> getSupportSuffixs() {
                return UtilsCollections.createListThroughMulitParamters(".jpg", ".png");
            }

            @Override
            public int getMaxCatalogDepth() {
                return maxCatalogDepth;
            }
        });
        ListGroupHelper<String, FileExploreInfoBaseRecursion> listGroupHelper = new ListGroupHelper<String, FileExploreInfoBaseRecursion>() {
            @Override
            public String getGroupKeyThroughEntity(FileExploreInfoBaseRecursion entity) {
                // The group key is the file's directory, so images in one folder land in one
                // bucket.
                return UtilsFile.getCompleteDirFromFilePath(entity.getFilePath());
            }
        };
        Map<String, List<FileExploreInfoBaseRecursion>> fileExploreInfoMap = listGroupHelper.groupBy(fileExploreInfoBaseRecursions);
        // Each map entry becomes one bucket pairing the directory with its files.
        List<FileExploreBucket<FileExploreInfoBaseRecursion>> fileExploreBuckets = UtilsCollections.map2List(fileExploreInfoMap, new IMapConverte2ListHelper<String, List<FileExploreInfoBaseRecursion>, FileExploreBucket<FileExploreInfoBaseRecursion>>() {
            @Override
            public FileExploreBucket<FileExploreInfoBaseRecursion> converteMap2Entity(String key, List<FileExploreInfoBaseRecursion> value) {
                FileExploreBucket<FileExploreInfoBaseRecursion> fileExploreBucket = new FileExploreBucket<FileExploreInfoBaseRecursion>();
                fileExploreBucket.setParentDir(key);
                fileExploreBucket.setFileExploreInfoList(value);
                return fileExploreBucket;
            }
        });
        return fileExploreBuckets;
    }


}

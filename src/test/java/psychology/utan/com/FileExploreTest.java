package psychology.utan.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;

import com.mivelor.unity_base_dev_helper.file_explore.recursion.FileExploreInfoBaseRecursion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.presentation.fileexplore.FileExploreActivity;
import psychology.utan.com.presentation.main.MainActivity;
import psychology.utan.com.presentation.selfroom.PersonalCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image picker FileExploreActivity, from the profile editor's avatar row. */
public class FileExploreTest extends CounselTestBase {

    private static File image(String dir, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    @Test
    public void picksAnImageFromItsFolder() throws Exception {
        File photo = image("DCIM", "photo1.jpg");
        image("DCIM", "photo2.png");
        image("Pictures", "saved.jpg");
        image("Pictures", "notes.txt");

        ActivityController<MainActivity> home = loggedInHome(USER);
        home.get().findViewById(R.id.cirImgLayoutFragCoreMenuAvatar).performClick();
        PersonalCenterActivity me = launch(shadowOf(home.get()).getNextStartedActivity());
        me.findViewById(R.id.imgFragIndividualPersonalIconEdit).performClick();
        UtanPsychologyFragmentContainerActivity editor = launch(shadowOf(me).getNextStartedActivity());
        editor.findViewById(R.id.relFragEditorInfoAvatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode & 0xffff);
        assertEquals(FileExploreActivity.class.getName(), pick.intent.getComponent().getClassName());

        final FileExploreActivity picker = opened(Robolectric.buildActivity(FileExploreActivity.class, pick.intent).setup()).get();
        final ListView folders = (ListView) picker.findViewById(R.id.listSimpleListView);
        waitFor(() -> folders.getCount() == 2);
        int dcim = text(row(folders, 0), R.id.tvItemActAlbumSelecterName).endsWith("DCIM(2)") ? 0 : 1;
        assertTrue(text(row(folders, 1 - dcim), R.id.tvItemActAlbumSelecterName).endsWith("Pictures(1)"));

        shadowOf(folders).performItemClick(dcim);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment details = picker.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        GridView grid = (GridView) details.getView();
        assertEquals(2, grid.getCount());
        int first = ((FileExploreInfoBaseRecursion) grid.getAdapter().getItem(0)).getFilePath().equals(photo.getAbsolutePath()) ? 0 : 1;
        grid.getAdapter().getView(first, null, grid).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        FileExploreInfoBaseRecursion chosen = result.getParcelableExtra(FileExploreActivity.FileExploreActivityResultKey);
        assertEquals(photo.getAbsolutePath(), chosen.getFilePath());
    }
}

package psychology.utan.com;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivelor.unity_base_dev_helper.file_explore.recursion.FileExploreInfoBaseRecursion;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.data.net.listener.PsychologyResponseResultListenerAdapter;
import psychology.utan.com.data.net.response.realdata.FindProfileResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.editinfo.EditorInfoFragment;
import psychology.utan.com.presentation.fileexplore.FileExploreActivity;
import psychology.utan.com.presentation.main.MainActivity;
import psychology.utan.com.presentation.selfroom.PersonalCenterActivity;

import stubs.server.CounselState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre of a user and of a counsellor; editing avatar, nickname, sex and signature. */
public class PersonalCenterTest extends CounselTestBase {

    /** Logs in and taps the core page's avatar, as the user does. */
    private PersonalCenterActivity openPersonalCenter(String account) throws Exception {
        MainActivity main = loginFromHome(account);
        main.findViewById(R.id.cirImgLayoutFragCoreMenuAvatar).performClick();
        PersonalCenterActivity center = launch(shadowOf(main).getNextStartedActivity());
        waitFor(() -> center.findViewById(R.id.topbarFragIndividualPersonal) != null
                || center.findViewById(R.id.topbarFragCounselorPersonal) != null);
        return center;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The value a settings row shows. */
    private static String cell(Activity act, int id) {
        return ((TextView) ((ViewGroup) act.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private UtanPsychologyFragmentContainerActivity openEditor() throws Exception {
        server.counsel().findByMobile(USER).balanceCents = 1250;
        PersonalCenterActivity center = openPersonalCenter(USER);
        center.findViewById(R.id.imgFragIndividualPersonalIconEdit).performClick();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(EditorInfoFragment.class.getName(), started.getStringExtra("fragClzNameKey"));
        UtanPsychologyFragmentContainerActivity editor = launch(started);
        waitFor(() -> editor.findViewById(R.id.cellFragEditInfoName) != null);
        return editor;
    }

    /** Opens a row's editor, lets edit change it, saves with the topbar's button and waits to be back on the list. */
    private static void editAndSave(UtanPsychologyFragmentContainerActivity editor, int row, int topbar, Runnable edit)
            throws Exception {
        editor.findViewById(row).performClick();
        waitFor(() -> editor.findViewById(topbar) != null);
        edit.run();
        topbarRight(editor.findViewById(topbar), 0).performClick();
        waitFor(() -> editor.findViewById(R.id.cellFragEditInfoName) != null);
    }

    @Test
    public void userSeesNicknameAndBalance() throws Exception {
        server.counsel().findByMobile(USER).balanceCents = 1250;
        MainActivity main = loginFromHome(USER);
        waitFor(() -> DomainManager.getInstance().getAuthInfo().getBalance() == 12.5);
        main.findViewById(R.id.cirImgLayoutFragCoreMenuAvatar).performClick();
        PersonalCenterActivity center = launch(shadowOf(main).getNextStartedActivity());
        waitFor(() -> center.findViewById(R.id.tvFragIndividualPersonalNick) != null);
        assertEquals("小优", text(center, R.id.tvFragIndividualPersonalNick));
        assertEquals("￥ 12.5", text(center, R.id.tvFragIndividualPersonalMoneyAccount));
    }

    @Test
    public void counsellorSeesTheProfileFromTheServer() throws Exception {
        PersonalCenterActivity center = openPersonalCenter(EXPERT);
        waitFor(() -> !text(center, R.id.tvFragCounselorPersonalNick).isEmpty());
        assertEquals("王静怡", text(center, R.id.tvFragCounselorPersonalNick));
        assertEquals("国家二级心理咨询师", text(center, R.id.tvFragCounselorPersonallevelIntro));
        assertEquals("50.00", text(center, R.id.tvFragCounselorPersonalPrice));
        assertEquals(1, ((ViewGroup) center.findViewById(R.id.linViewTopBarLayoutRight)).getChildCount()); // own settings
    }

    @Test
    public void profileOfTheWrongTypeFailsWithTheParseMessage() {
        final String[] failed = new String[1];
        new PsychologyResponseResultListenerAdapter<FindProfileResponseInfo>() {
            @Override
            protected void onServiceFailed(String errorMsg) {
                failed[0] = errorMsg;
            }
        }.onSuccess("{\"status\":0,\"msg\":\"\",\"data\":{\"userid\":\"小优\"}}");
        assertEquals("数据解析异常", failed[0]);
    }

    @Test
    public void nicknameSexAndSignatureAreSavedOnTheServer() throws Exception {
        final UtanPsychologyFragmentContainerActivity editor = openEditor();
        CounselState.Account me = server.counsel().findByMobile(USER);

        editAndSave(editor, R.id.cellFragEditInfoName, R.id.topbarFragEditorNickName,
                () -> ((EditText) editor.findViewById(R.id.edtFragEditorNickName)).setText("小优优"));
        assertEquals("小优优", me.nickname);
        assertEquals("小优优", cell(editor, R.id.cellFragEditInfoName));

        editAndSave(editor, R.id.cellFragEditInfoSex, R.id.topbarFragEditorSex,
                () -> editor.findViewById(R.id.rbtnFragEditorSexWomen).performClick());
        assertEquals(0, me.sex);
        assertEquals("女", cell(editor, R.id.cellFragEditInfoSex));

        editAndSave(editor, R.id.cellFragEditInfoSign, R.id.topbarFragEditorSign,
                () -> ((EditText) editor.findViewById(R.id.edtFragEditorSignature)).setText("今天也要开心"));
        assertEquals("今天也要开心", me.signature);
        assertEquals("今天也要开心", cell(editor, R.id.cellFragEditInfoSign));
        assertEquals("小优优", DomainManager.getInstance().getAuthInfo().getNickname());
    }

    @Test
    public void chosenAvatarIsUploadedAndSaved() throws Exception {
        UtanPsychologyFragmentContainerActivity editor = openEditor();
        editor.findViewById(R.id.relFragEditorInfoAvatar).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(FileExploreActivity.class.getName(), pick.getComponent().getClassName());

        File png = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] bytes = Files.readAllBytes(png.toPath());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(
                FileExploreActivity.FileExploreActivityResultKey,
                new FileExploreInfoBaseRecursion(png.getPath(), png.lastModified(), png.length())));
        final CounselState.Account me = server.counsel().findByMobile(USER);
        waitFor(() -> me.avatar.startsWith(CounselState.API_URL + "/files/"));
        String name = me.avatar.substring((CounselState.API_URL + "/files/").length());
        assertArrayEquals(bytes, server.counsel().file(name).bytes);
        final ImageView shown = (ImageView) editor.findViewById(R.id.imgFragEditorInfoAvatar);
        waitFor(() -> shown.getDrawable() instanceof GlideBitmapDrawable); // the chosen picture, not the placeholder
    }

    @Test
    public void failedAvatarUploadKeepsTheOldAvatar() throws Exception {
        UtanPsychologyFragmentContainerActivity editor = openEditor();
        String before = DomainManager.getInstance().getAuthInfo().getAvatar();
        editor.findViewById(R.id.relFragEditorInfoAvatar).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;

        File png = File.createTempFile("avatar", ".png");
        server.stop();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(
                FileExploreActivity.FileExploreActivityResultKey,
                new FileExploreInfoBaseRecursion(png.getPath(), png.lastModified(), png.length())));
        waitFor(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, DomainManager.getInstance().getAuthInfo().getAvatar());
    }
}

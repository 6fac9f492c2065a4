package com.ixnefen.psychology;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnefen.common.widget.dialog.ProvinceAndCitySelectDialog;
import com.ixnefen.common.widget.pulldown.PullDownView;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.expert.CreateYunCourseActivity;
import com.ixnefen.psychology.ui.user.TimelineActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An expert publishes a cloud course from the plaza's "+" menu. */
public class CourseTest extends AppTestBase {

    /** Logs expert 1002 in for real, then opens 云课堂 from the plaza's "+" menu; waits for the form's lecturer and poster. */
    private CreateYunCourseActivity openCourseForm() throws Exception {
        NormalIndexActivity index = loginAndOpenHome("13800000002");
        ViewPager pager = (ViewPager) index.findViewById(R.id.vpager);
        View plaza = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        plaza.findViewById(R.id.btn_save).performClick();
        plaza.findViewById(R.id.squart_dialog_yuncourse_img).performClick();
        final CreateYunCourseActivity form = launch(shadowOf(index).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lecturers(form).getCount() == 1
                        && ((ImageView) form.findViewById(R.id.createcourseposterbg)).getDrawable() != null;
            }
        });
        return form;
    }

    private static ListView lecturers(CreateYunCourseActivity form) {
        ListView list = (ListView) form.findViewById(R.id.expertlist);
        return list.getAdapter() == null ? new ListView(form) : list;
    }

    private static void setText(CreateYunCourseActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static Button sureButton(View view) {
        if (view instanceof Button && "确定".equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = sureButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Opens the province/city dialog and confirms its first choice once the cities have come. */
    private static void pickCity(final CreateYunCourseActivity form) throws Exception {
        final TextView city = (TextView) form.findViewById(R.id.coursecity);
        form.findViewById(R.id.createcourseselectcitylayout).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d instanceof ProvinceAndCitySelectDialog) {
                    if (d.isShowing()) {
                        sureButton(d.getWindow().getDecorView()).performClick();
                    } else if (city.getText().length() == 0) {
                        form.findViewById(R.id.createcourseselectcitylayout).performClick();
                    }
                }
                return city.getText().length() > 0;
            }
        });
    }

    private static void pickTime(CreateYunCourseActivity form, int id) {
        form.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
    }

    @Test
    public void publishedCourseIsHeldByTheServer() throws Exception {
        final CreateYunCourseActivity form = openCourseForm();
        setText(form, R.id.input_coursename, "情绪管理工作坊");
        pickTime(form, R.id.createcoursefromtime);
        pickTime(form, R.id.createcourseendtime);
        pickCity(form);
        assertEquals("北京市 北京市", ((TextView) form.findViewById(R.id.coursecity)).getText().toString());
        setText(form, R.id.createcoursedetailaddress, "朝阳区幸福路1号");
        form.findViewById(R.id.charge).performClick();
        setText(form, R.id.createcoursechargetitle, "门票");
        setText(form, R.id.createcoursechargenum, "99");
        setText(form, R.id.createcoursedetailintro, "两小时的团体练习，学会觉察和接纳情绪。");
        form.findViewById(R.id.bt_fabu).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });

        assertEquals(1, server.app().courses().size());
        AppState.Course c = server.app().courses().get(0);
        assertEquals("情绪管理工作坊", c.title);
        assertEquals("1002", c.experts);
        assertTrue(c.startTime, c.startTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
        JSONObject place = new JSONArray(c.locals).getJSONObject(0);
        assertEquals(1, place.getInt("provId"));
        assertEquals(1, place.getInt("cityId"));
        assertEquals("朝阳区幸福路1号", place.getString("address"));
        assertEquals(1, c.isPay);
        assertEquals("门票", c.priceTitle);
        assertEquals(99, c.price);
        byte[] poster = server.app().file(c.picurl.substring((AppState.APP_URL + "/files/").length())).bytes;
        assertEquals("the poster drawn with its title", 600, BitmapFactory.decodeByteArray(poster, 0, poster.length).getWidth());
        assertEquals("两小时的团体练习，学会觉察和接纳情绪。", c.content);
    }

    @Test
    public void noCourseWithoutACityAndTheDefaultTimeInThePickersFormat() throws Exception {
        final CreateYunCourseActivity form = openCourseForm();
        setText(form, R.id.input_coursename, "情绪管理工作坊");
        setText(form, R.id.createcoursedetailintro, "两小时的团体练习。");
        form.findViewById(R.id.bt_fabu).performClick();
        pickCity(form);
        setText(form, R.id.createcoursedetailaddress, "朝阳区幸福路1号");
        form.findViewById(R.id.bt_fabu).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });

        assertEquals(1, server.app().courses().size());
        AppState.Course c = server.app().courses().get(0);
        assertTrue(c.startTime, c.startTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
        assertEquals(1, new JSONArray(c.locals).getJSONObject(0).getInt("cityId"));
    }

    @Test
    public void tappingAnAddedLecturerOpensTheirHome() throws Exception {
        AppState.User other = server.app().addUser();
        other.mobile = "13800000003";
        other.realname = "王老师";
        other.isExpert = true;
        final CreateYunCourseActivity form = openCourseForm();
        setText(form, R.id.input_expertname, "13800000003");
        form.findViewById(R.id.btn_addexpert).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lecturers(form).getCount() == 2;
            }
        });
        ListView list = lecturers(form);
        list.getAdapter().getView(1, null, list).findViewById(R.id.expertavatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(form).getNextStartedActivity();
        final TimelineActivity home = launch(next);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.layout_consuling).getVisibility() == View.VISIBLE;
            }
        });
        ListView homeList = ((PullDownView) home.findViewById(R.id.pull_down_view)).getListView();
        View header = homeList.getAdapter().getView(0, null, homeList);
        assertEquals("王老师", ((TextView) header.findViewById(R.id.txt_user_name)).getText().toString());
    }
}

/*
 * Drives the add-comment flow from a topic's detail screen through to the BackendServer and back.
 * The detail screen starts AddCommentActivity, which first refuses an empty comment, then builds a
 * photo grid from EasyPhotos album results fed in by pick(). After sending, the test checks the
 * stored comment's image files by content, then hands AddCommentActivity's result intent back to
 * the detail screen and checks the new comment row. It reuses SocialTest's helpers for opening
 * screens and waiting on list rows.
 */
package com.syronex.android.ui;

import static com.syronex.android.TestSupport.waitUntil;
import static com.syronex.android.ui.SocialTest.next;
import static com.syronex.android.ui.SocialTest.open;
import static com.syronex.android.ui.SocialTest.row;
import static com.syronex.android.ui.SocialTest.rows;
import static com.syronex.android.ui.SocialTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotosActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.bean.TopicBean;
import com.syronex.android.ui.topic.AddCommentActivity;
import com.syronex.android.ui.topic.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;
import backend.Social;

/** J20: a comment with text and photos, sent from a topic and shown on it; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {

    /** A tap on the add tile, and the album's answer: the photos picked before and the new ones. */
    private static void pick(AddCommentActivity add, View addTile, ArrayList<Photo> selection) {
        // Tapping the add tile must start EasyPhotosActivity for a result; the result list
        // replaces the selection, so callers pass the photos already kept plus the new ones.
        addTile.performClick();
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(EasyPhotosActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", selection));
    }

    @Test
    public void commentWithTextAndPhotosShowsOnTheTopic() throws Exception {
        TestSupport.signIn("13800000001", "跑者");
        Social social = BackendServer.get().social;
        TopicBean topic = SocialTest.topicBean(3);
        // The topic bean goes in under the "extra_mdoel" key, the key the detail screen reads it
        // from.
        TopicDetailActivity detail = open(TopicDetailActivity.class, new Intent().putExtra("extra_mdoel", topic));
        // One row before any comment is added; after the new one comes back the same list must
        // show two.
        RecyclerView comments = rows(detail.getWindow().getDecorView(), R.id.recyclerView, 1);
        TestSupport.click(detail, R.id.fabSend);
        AddCommentActivity add = open(AddCommentActivity.class, next(detail, AddCommentActivity.class));
        assertEquals("跑鞋怎么选", text(add.getWindow().getDecorView(), R.id.tvTopicTitle));

        // With no text typed, sending only shows this toast and stays on the screen.
        assertEquals("请输入评论内容", TestSupport.clickForToast(add, R.id.toolbarRight));

        // three photos picked, the first taken off the grid, and one more picked
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        // Each file gets distinct bytes, "picture 0" to "picture 3", so the stored images can
        // later be matched to the photos they came from.
        ArrayList<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            File file = new File(add.getCacheDir(), "photo" + i + ".jpg");
            Files.write(file.toPath(), ("picture " + i).getBytes());
            photos.add(new Photo(file.getName(), file.getPath()));
        }
        // Three photos plus the add tile give four grid rows.
        pick(add, row(grid, 0), new ArrayList<>(photos.subList(0, 3)));
        rows(add.getWindow().getDecorView(), R.id.recyclerView, 4);
        // Removing the first photo leaves photos 1 and 2 and the add tile, which is now at
        // position 2.
        row(grid, 0).findViewById(R.id.ivImageRemove).performClick();
        rows(add.getWindow().getDecorView(), R.id.recyclerView, 3);
        // The album answers with photos 1, 2 and 3, so the grid again has three photos and the
        // tile.
        pick(add, row(grid, 2), new ArrayList<>(photos.subList(1, 4)));
        rows(add.getWindow().getDecorView(), R.id.recyclerView, 4);

        TestSupport.type(add, R.id.edtComment, "新跑鞋到了");
        assertEquals("评论成功", TestSupport.clickForToast(add, R.id.toolbarRight));
        // The screen finishes only after the upload and send succeed, so the stored comment is
        // read after this wait.
        waitUntil(add::isFinishing);
        Social.Comment stored = social.comments.get(social.comments.size() - 1);
        // Trace: photo 0 was removed, so the three stored images must hold "picture 1" to "picture
        // 3" in grid order.
        assertEquals(3, stored.images.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("picture " + (i + 1), new String(BackendServer.get().files.get(stored.images.get(i))));
        }

        // The detail screen started AddCommentActivity for a result; feeding it
        // AddCommentActivity's result intent makes the detail screen show the new comment.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(add).getResultIntent());
        rows(detail.getWindow().getDecorView(), R.id.recyclerView, 2);
        assertEquals("新跑鞋到了", text(row(comments, 1), R.id.tvCommentText));
        assertEquals("跑者", text(row(comments, 1), R.id.tvNickname));
        // The comment row's image grid has one child per stored image.
        assertEquals(3, ((ViewGroup) row(comments, 1).findViewById(R.id.glImages)).getChildCount());
    }
}

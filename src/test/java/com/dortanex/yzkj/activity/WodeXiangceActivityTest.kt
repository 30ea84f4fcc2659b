/*
 * Tests the photo album screen, which has a row of three slots (recyclerView) and a grid
 * (recyclerView2). Uploads go through a choice dialog and a gallery pick. The assertions map slot
 * photos to album type "1" and grid photos to type "2" in the backend's albums table. The second
 * test sets review results on stored photos and reads the labels drawn on each tile.
 */
package com.dortanex.yzkj.activity

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WodeXiangceActivityTest : AppTest() {
    /**
     * Builds the screen and settles its first load before returning it.
     */
    private fun open(): WodeXiangceActivity = Robolectric.buildActivity(WodeXiangceActivity::class.java).setup().get().also { settle() }

    /** Taps a tile, then "从相册中选取": the system gallery hands back one picture; waits for compression and upload. */
    private fun pick(a: WodeXiangceActivity, list: RecyclerView, position: Int, name: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        resetPickerClock()
        clickRow(list, position)
        // Index 1 in the choice dialog is the gallery option named in the doc comment.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvContent), 1)
        pickFromGallery(a, name)
    }

    /**
     * One user's albums of one type, in the backend's stored order.
     */
    private fun albums(uid: String, type: String) = backend.table("albums").filter { it["uid"] == uid && it["type"] == type }

    @Test
    fun uploadsAPortraitAndGridPhotosThenDeletesThem() {
        val uid = login()
        val old = backend.url() + "/static/old.png"
        // One grid photo is stored before the screen opens, so the grid starts with it.
        backend.call(uid, "/xiangce_save", mapOf("type" to "2", "infos" to listOf(mapOf("img" to old))))
        val a = open()
        val slots = a.findViewById<RecyclerView>(R.id.recyclerView)
        val grid = a.findViewById<RecyclerView>(R.id.recyclerView2)
        // Three slots, and two grid cells for the one stored photo.
        assertEquals(listOf(3, 2), listOf(slots.adapter!!.itemCount, grid.adapter!!.itemCount))

        pick(a, slots, 2, "face.png")
        // The slot photo is saved with the URL that the single-file upload returned.
        assertEquals(listOf(lastBody("uploadFile")["url"]), albums(uid, "1").map { it["img"] })
        pick(a, grid, 0, "trip.png")
        // The grid photo goes through the multi-file upload and is stored after the old photo.
        assertEquals(listOf(old, lastBody("uploadFiles")["url"]), albums(uid, "2").map { it["img"] })
        // xiangce_save was posted three times: type 2 by the setup, then type 1 for the slot, then
        // type 2 for the grid.
        assertEquals(listOf("2", "1", "2"), posted(uid, "xiangce_save").map { it["type"] })
        assertEquals(View.VISIBLE, row(slots, 0).findViewById<View>(R.id.shanchu).visibility)
        assertEquals(3, grid.adapter!!.itemCount)

        // Each delete removes one album entry: the slot's only photo and one of the two grid
        // photos.
        clickRow(slots, 0, R.id.shanchu)
        clickRow(grid, 1, R.id.shanchu)
        assertEquals(0, albums(uid, "1").size)
        assertEquals(1, albums(uid, "2").size)
        // The counts go back to three slots and two grid cells.
        assertEquals(listOf(3, 2), listOf(slots.adapter!!.itemCount, grid.adapter!!.itemCount))
        assertEquals(View.GONE, row(slots, 0).findViewById<View>(R.id.shanchu).visibility)
    }

    @Test
    fun tilesShowTheReviewState() {
        val uid = login()
        // Two slot photos and two grid photos are stored, and the screen opens only after their
        // reviews are set.
        backend.call(uid, "/xiangce_save", mapOf("type" to "1", "infos" to listOf(mapOf("img" to "/static/a.png"), mapOf("img" to "/static/b.png"))))
        backend.call(uid, "/xiangce_save", mapOf("type" to "2", "infos" to listOf(mapOf("img" to "/static/c.png"), mapOf("img" to "/static/d.png"))))
        val (a, b) = albums(uid, "1").map { it["id"].toString() }
        val (c, d) = albums(uid, "2").map { it["id"].toString() }
        // a is approved, b and d are rejected, and c is left without a review.
        backend.reviewPhoto(a, true)
        backend.reviewPhoto(b, false)
        backend.reviewPhoto(d, false)
        val screen = open()
        val slots = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerView2)
        // Slots 0 to 2: no label for the approved photo, "重新上传" for the rejected one, and nothing
        // for the empty third slot.
        assertEquals(listOf(listOf(), listOf("重新上传"), listOf()), (0..2).map { texts(row(slots, it)) })
        // Grid rows 1 and 2 must read "审核中" for the unreviewed photo and "重新上传" for the rejected
        // one; row 0 is not checked.
        assertEquals(listOf("审核中", "重新上传"), (1..2).flatMap { texts(row(grid, it)) })
    }
}

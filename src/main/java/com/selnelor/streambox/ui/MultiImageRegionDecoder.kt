/*
 * Presents several image files as one tall image for the subsampling image view, stacking them
 * vertically and centering each horizontally within the widest page. init(files) must run first:
 * it reads only each file's bounds and records heights, widths and each page's top offset. The
 * overridden init and getTopOffsetForPage/getPageAtY all read these lists. decodeRegion maps a
 * requested rectangle onto each overlapping page and draws decoded tiles into one output bitmap.
 */
package com.selnelor.streambox.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
import java.io.File

class MultiImageRegionDecoder : ImageRegionDecoder {
    /**
     * The lists run in parallel, so index i in each one describes the same page.
     */
    private var imageFiles = mutableListOf<File>()
    private var imageHeights = mutableListOf<Int>()
    private var imageWidths = mutableListOf<Int>()
    private var topOffsets = mutableListOf<Int>()
    private var totalHeight = 0
    private var maxWidth = 0

    /**
     * Ignores the uri and returns the size computed by the last init(files) call, or 0×0 if that
     * has not run.
     */
    override fun init(context: Context, uri: android.net.Uri): android.graphics.Point {
        return android.graphics.Point(maxWidth, totalHeight)
    }

    fun init(files: List<File>): android.graphics.Point {
        imageFiles.clear()
        imageFiles.addAll(files)
        imageHeights.clear()
        imageWidths.clear()
        topOffsets.clear()
        totalHeight = 0
        maxWidth = 0

        // inJustDecodeBounds fills outWidth/outHeight without allocating pixels, so measuring
        // large pages stays cheap. The same options object is reused for every file.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }

        for (file in files) {
            BitmapFactory.decodeFile(file.absolutePath, options)
            val w = options.outWidth
            val h = options.outHeight
            imageWidths.add(w)
            imageHeights.add(h)
            // For heights 1000 and 800, the offsets become 0 and 1000 and totalHeight becomes
            // 1800.
            topOffsets.add(totalHeight)
            totalHeight += h
            if (w > maxWidth) maxWidth = w
        }

        return android.graphics.Point(maxWidth, totalHeight)
    }

    fun getTopOffsetForPage(index: Int): Int {
        // An out-of-range index gives 0, the top of the first page.
        return topOffsets.getOrElse(index) { 0 }
    }

    fun getPageAtY(y: Int): Int {
        // Scans from the last page backwards and returns the first page whose top is at or above
        // y. With offsets 0 and 1000, y = 1200 gives page 1, and a negative y gives 0.
        for (i in topOffsets.indices.reversed()) {
            if (y >= topOffsets[i]) return i
        }
        return 0
    }

    override fun isReady(): Boolean {
        // Ready only after init(files) was given at least one file and recycle has not been called
        // since.
        return imageFiles.isNotEmpty()
    }

    override fun recycle() {
        imageFiles.clear()
    }

    /**
     * The output bitmap is the region divided by sampleSize, using integer division. For example,
     * a 1080×400 region at sampleSize 2 gives 540×200.
     */
    override fun decodeRegion(sRect: Rect, sampleSize: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
            sRect.width() / sampleSize,
            sRect.height() / sampleSize,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        for (i in imageFiles.indices) {
            val pageTop = topOffsets[i]
            val pageBottom = pageTop + imageHeights[i]

            // Skip pages entirely outside the requested region
            if (pageBottom <= sRect.top || pageTop >= sRect.bottom) continue

            // absolute overlap in full bitmap space
            val top = maxOf(sRect.top, pageTop)
            val bottom = minOf(sRect.bottom, pageBottom)

            // horizontal overlap, pages centered within maxWidth
            val pageLeft = (maxWidth - imageWidths[i]) / 2
            val pageRight = pageLeft + imageWidths[i]
            val horizLeft = maxOf(sRect.left, pageLeft)
            val horizRight = minOf(sRect.right, pageRight)

            if (horizLeft >= horizRight) continue

            // The region's y 900–1300 over a page spanning 0–1000 clips to 900–1000, which is
            // source rows 900–1000 of that page.
            val srcRect = Rect(
                horizLeft - pageLeft, top - pageTop,   // page-local source
                horizRight - pageLeft, bottom - pageTop
            )

            // Continuing that example at sampleSize 2, the tile lands at rows 0–50 of the output,
            // and the next page fills rows 50–200.
            val dstRect = Rect(
                (horizLeft - sRect.left) / sampleSize,  // destination in output bitmap
                (top - sRect.top) / sampleSize,
                (horizRight - sRect.left) / sampleSize,
                (bottom - sRect.top) / sampleSize
            )

            decodeAndDraw(imageFiles[i], srcRect, sampleSize, canvas, dstRect, paint)
        }

        return bitmap
    }

    private fun decodeAndDraw(file: File, localRect: Rect, sampleSize: Int, canvas: Canvas, dstRect: Rect, paint: Paint) {
        try {
            // A fresh decoder is opened for each tile and page, then released after drawing.
            val decoder = BitmapRegionDecoder.newInstance(file.absolutePath, false)
            val options = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                inPreferredConfig = Bitmap.Config.RGB_565
            }
            // The source rect is in full-resolution page pixels. inSampleSize shrinks the decoded
            // tile, and drawBitmap then stretches it to dstRect.
            val tileBitmap = decoder.decodeRegion(localRect, options)
            tileBitmap?.let {
                canvas.drawBitmap(it, null, dstRect, paint)  // scaled to fit dstRect
                it.recycle()
            }
            decoder.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

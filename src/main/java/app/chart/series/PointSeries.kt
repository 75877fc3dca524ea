/*
 * Stores an ordered list of points for a line series and, for drawing, tracks the index range
 * inside the chart's scroll window plus the lowest y and highest y2 in that range. addPoint and
 * setPoints set dirty. updateVisibleRange then moves startIndex and endIndex only for the edges
 * that scrolled, searching afresh while an index is -1, rescans the range and clears dirty.
 * updateAnimation blends the two newest points into interpolatedPoint, which currentPoint prefers
 * over the last stored point.
 */
package app.chart.series

import app.chart.Chart
import geometry.XYPoint
import search.binarySearchGreater
import util.CollectionUtils

class PointSeries() {
    val points: ArrayList<XYPoint> = ArrayList<XYPoint>()

    @Synchronized
    fun setPoints(points: List<XYPoint>) {
        this.points.clear()
        for (p in points) {
            addPoint(p)
        }
    }

    @Synchronized
    fun addPoint(data: XYPoint) {
        this.points.add(data)
        this.dirty =true
    }


    // animation/paint components
    var interpolatedPoint: XYPoint? = null
    /**
     * Forces updateVisibleRange to recompute even when the chart has not scrolled.
     */
    var dirty: Boolean = false
    /**
     * -1 makes updateVisibleRange locate the start with a binary search.
     */
    var startIndex: Int = -1
    /**
     * -1 means the range runs through the last point.
     */
    var endIndex: Int = -1
    var minValue = 0.0
    var maxValue = 0.0

    // interpolates between the two latest points
    @Synchronized
    fun updateAnimation(position: Double) {
        if (this.points.size > 1) {
            val last = this.points.size - 1
            // With fewer than two points the previous interpolatedPoint is left as it was.
            this.interpolatedPoint = interpolate(this.points[last - 1], this.points[last], position)
        }
    }

    @Synchronized
    fun reset() {
        this.points.clear()
        this.interpolatedPoint = null
        this.startIndex = -1
        this.endIndex = -1
        this.dirty = false
        this.minValue = 0.0
        this.maxValue = 0.0
    }

    @Synchronized
    fun updateVisibleRange(chart: Chart, forceReset: Boolean) {
        val sourcePoints = ArrayList<XYPoint>()
        sourcePoints.addAll(this.points)

        if (sourcePoints.isEmpty()) return

        val scroll = chart.scrollState
        val x1Offset = scroll.directionX
        val x2Offset = scroll.directionY
        // directionX and directionY give each edge's move, 0 for none and -1 for left; with no
        // move, no new points and no force, the old range and extremes stay.
        if (x1Offset == 0 && x2Offset == 0 && !dirty && !forceReset) {
            return
        }
        if (x1Offset != 0 || forceReset) {
            //X1
            if (startIndex == -1) {
                //reset
                val i0 = 0
                startIndex = binarySearchGreater(sourcePoints,  scroll.x.toLong(), { x.toLong() })
                    .coerceAtLeast(i0)
                if (startIndex > 0) startIndex-- // line segment drawing
            } else if (-1 == x1Offset) { //move left
                // Stops at the first point at or left of the edge, keeping the segment that
                // crosses it.
                while (startIndex > 0 && sourcePoints[startIndex].x > scroll.x) {
                    startIndex--
                }
            } else { //move right
                while (startIndex < (sourcePoints.size - 1) && sourcePoints[startIndex + 1].x <= scroll.x) {
                    startIndex++
                }
            }
        }

        //only right side, check last;
        if (x2Offset != 0 || forceReset) {
            if (endIndex == -1) {
                // If the last point is already left of the right edge, endIndex stays -1.
                if (sourcePoints[sourcePoints.size - 1].x > scroll.y) {
                    endIndex =
                        binarySearchGreater(sourcePoints, scroll.y.toLong(), { x.toLong() },
                            startIndex)
                }
            } else if (sourcePoints[sourcePoints.size - 1].x < scroll.y) {
                endIndex = -1 //to end
            } else if (-1 == x2Offset) { //move left
                //try to move back
                while (endIndex > 1 && sourcePoints[endIndex - 1].x >= scroll.y) {
                    endIndex--
                }
            } else { //move right
                while (endIndex < sourcePoints.size && sourcePoints[endIndex].x < scroll.y) {
                    endIndex++
                }
            }
        }

        // Exclusive bound: endIndex 7 scans through index 7, and -1 with 20 points scans through
        // index 19.
        val endIndex2 = if (endIndex == -1) sourcePoints.size else endIndex + 1
        minValue = Double.MAX_VALUE
        // maxValue never drops below zero, and minValue stays Double.MAX_VALUE if no index is
        // scanned.
        maxValue = 0.0
        for (i in startIndex..<endIndex2) {
            // An exception at one index is printed and the scan continues.
            try {
                if (sourcePoints[i].y < minValue) {
                    minValue = sourcePoints[i].y
                }
                if (sourcePoints[i].y2 > maxValue) {
                    maxValue = sourcePoints[i].y2
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.dirty = false
    }


    /**
     * Linear blend of x, y and y2: a factor of 0.5 between x 10 and 20 gives 15.
     */
    fun interpolate(p1: XYPoint, p2: XYPoint, interpolationFactor: Double): XYPoint {
        val x: Double = p1.x + (p2.x - p1.x) * interpolationFactor
        val y: Double = p1.y + (p2.y - p1.y) * interpolationFactor
        val y2: Double = p1.y2 + (p2.y2 - p1.y2) * interpolationFactor
        return XYPoint(x, y, y2)
    }


    val lastPoint: XYPoint?
        @Synchronized get() = CollectionUtils.lastElementOrNull(this.points)

    /**
     * may-be latest point (not exists yet or just animating counterpart)
     */
    val currentPoint: XYPoint
        @Synchronized get() {
            // Falls back to the last point, then to a default XYPoint when the list is empty.
            var res: XYPoint? = this.interpolatedPoint ?: this.lastPoint
            if (res == null) {
                res = XYPoint()
            }
            return res
        }

    @Synchronized
    fun computeCurrentPoint(): XYPoint? {
        // Returns the oldest stored point, or null for an empty list, without consulting
        // interpolatedPoint.
        return CollectionUtils.firstElementOrNull(this.points);
    }
}

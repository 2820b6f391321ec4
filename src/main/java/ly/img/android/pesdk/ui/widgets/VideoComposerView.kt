/*
 * A horizontal list shows the parts of a video composition as thumbnails, followed by one trailing
 * add tile. Users can reorder parts by dragging, open the trim tool for a part, or pick more
 * videos from the gallery. On attach, the view builds a DataSourceListAdapter over a wrapper of
 * VideoCompositionSettings.videos and attaches an ItemTouchHelper. Its callback moves rows on
 * screen in onMove and writes the final order to the settings in clearView. Picked URIs are made
 * local if needed, filtered to videos and added to the settings on the main thread. Detaching
 * destroys the touch helper and removes the click listener.
 */
package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.support.annotation.Keep
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.AttributeSet
import android.view.DragEvent
import android.view.View
import android.widget.Toast

import ly.img.android.PESDK
import ly.img.android.SourceType
import ly.img.android.pesdk.backend.model.DelegateWrapperList
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.activity.ImgLyContext
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.AbstractItem
import ly.img.android.pesdk.ui.video_composition.R
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.UriHelper
import ly.img.android.pesdk.utils.isLocalResource

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from a layout with only context and attributes.
 */
class VideoComposerView @JvmOverloads @Keep constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalListView(context, attrs, defStyleAttr) {

    /**
     * The state models are resolved lazily, so stateHandler is first queried when a model is first
     * used, not while the view is being constructed.
     */
    private val menuState by lazy {
        stateHandler.getStateModel(UiStateMenu::class.java)
    }

    internal val progressState by lazy {
        stateHandler.getStateModel(ProgressState::class.java)
    }

    internal val videoCompositionSettings by lazy {
        stateHandler.getStateModel(VideoCompositionSettings::class.java)
    }

    /**
     * The adapter starts empty and setListAdapter replaces it, so the touch callback and
     * onDetachedFromUI always use the adapter that is currently installed.
     */
    private var listAdapter = DataSourceListAdapter()
    /**
     * The factory builds the helper and attaches it to this view. onAttachedToUI reads value and
     * attaches it again, and onDetachedFromUI detaches it through destroy.
     */
    private val itemTouchHelper = SingletonReference<ItemTouchHelper> {
        ItemTouchHelper(TouchCallback()).apply {
            attachToRecyclerView(this@VideoComposerView)
        }
    }

    @Keep
    inner class TouchCallback : ItemTouchHelper.SimpleCallback(ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT or ItemTouchHelper.START or ItemTouchHelper.END, 0) {
        /**
         * onMove sets this when it accepts a move, and startDrag and the end of clearView reset
         * it. If a drag never had an accepted move, clearView leaves the composition unchanged.
         */
        private var latestTarget: ViewHolder? = null

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}

        fun startDrag(viewHolder: ViewHolder) {
            latestTarget = null
        }

        /**
         * This commits the drag. itemCount includes the add tile, so with 3 parts itemCount is 4
         * and lastValidIndex is 2. Positions 0 to 2 count as parts, and the tile at 3 is excluded.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val target = latestTarget ?: return

            val finalPosition = viewHolder.adapterPosition

            val lastValidIndex = listAdapter.itemCount - 2 // -1 to skip VideoAddItem and -1 because count is 1 too high
            if (finalPosition <= lastValidIndex) {
                val firstTypedViewHolder = unwrapViewHolder(viewHolder) as? VideoItemViewHolder
                val secondTypedViewHolder = unwrapViewHolder(target) as? VideoItemViewHolder
                if (firstTypedViewHolder != null && secondTypedViewHolder != null) {
                    // The part list read lock wraps the move and is released in finally, even if
                    // moveCompositionParts throws.
                    videoCompositionSettings.acquirePartListReadLock()
                    try {
                        // The add tile binds to VideoItemViewHolder too, but with null data, so it
                        // never reaches moveCompositionParts.
                        val firstPart = firstTypedViewHolder.data?.video
                        if (firstPart != null) {
                            videoCompositionSettings.moveCompositionParts(firstPart, finalPosition)
                            // A full refresh rebinds every row after onMove's visual
                            // notifyItemMoved calls, so the rows match the new order in the
                            // settings.
                            listAdapter.notifyDataSetChanged()
                        }
                    } finally {
                        videoCompositionSettings.releasePartListReadLock()
                    }
                }
            }
            latestTarget = null
        }

        /**
         * This only moves rows on screen; the settings change in clearView. The add tile also uses
         * VideoItemViewHolder, so the position check is what keeps it out. For example, with 3
         * parts, moving onto position 3 fails and cancels the long press.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            val sourcePosition = viewHolder.adapterPosition
            val targetPosition = target.adapterPosition

            val lastValidIndex = listAdapter.itemCount - 2 // -1 to skip VideoAddItem and -1 because count is 1 too high
            if (sourcePosition <= lastValidIndex && targetPosition <= lastValidIndex) {
                val firstTypedViewHolder = unwrapViewHolder(viewHolder) as? VideoItemViewHolder
                val secondTypedViewHolder = unwrapViewHolder(target) as? VideoItemViewHolder
                if (firstTypedViewHolder != null && secondTypedViewHolder != null) {
                    latestTarget = target
                    listAdapter.notifyItemMoved(sourcePosition, targetPosition)
                    return true
                }
            }

            cancelLongPress()
            return false
        }

        /**
         * The add tile returns 0 drag directions, so it can never be picked up.
         */
        override fun getDragDirs(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            val sourcePosition = viewHolder.adapterPosition
            val lastValidIndex = listAdapter.itemCount - 2 // -1 to skip VideoAddItem and -1 because count is 1 too high
            return if (sourcePosition <= lastValidIndex) {
                super.getDragDirs(recyclerView, viewHolder)
            } else {
                0
            }
        }

        /**
         * Auto-scroll speed ignores elapsed time and uses a tenth of the overshoot. For example, a
         * row 50 px past the edge scrolls 5 px per call.
         */
        override fun interpolateOutOfBoundsScroll(recyclerView: RecyclerView, viewSize: Int, viewSizeOutOfBounds: Int, totalSize: Int, msSinceStartScroll: Long): Int {
            return viewSizeOutOfBounds / 10

        }
    }

    override fun onAttachedToUI(stateHandler: StateHandler?) {
        super.onAttachedToUI(stateHandler)
        // Posting defers building the adapter and attaching the helper to a later pass of the UI
        // thread's message queue.
        post {

            // One extra element at the end of the list for the "add video" item
            setListAdapter(DelegateWrapperList(videoCompositionSettings.videos,
                { VideoItem(it) },
                1,
                { VideoAddItem() }
            ))

            itemTouchHelper.value.attachToRecyclerView(this)
            // The default animator animates the notifyItemMoved calls made during a drag.
            itemAnimator = DefaultItemAnimator()
        }
    }

    @Keep
    class VideoItemViewHolder(v: View) : DefaultViewHolder(v) {
        /**
         * This holds the bound item only when it is a VideoItem. It is null for the add tile,
         * which binds through this same holder class.
         */
        var data: VideoItem? = null
        override fun bindData(data: AbstractItem?) {
            super.bindData(data)
            this.data = data as? VideoItem
        }
    }

    /**
     * Drag events get no extra handling here and go straight to the base view.
     */
    override fun onDragEvent(event: DragEvent): Boolean {


        return super.onDragEvent(event)
    }

    @Keep
    class VideoItem(val video: VideoCompositionSettings.CompositionPart) : AbstractItem(null, video.videoSource.getThumbnailImageSource()) {
        override val layout: Int get() = R.layout.imgly_list_item_video_thump
        override val isSelectable: Boolean get() = true
        override fun hashCode(): Int {
            return video.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return video.videoSource == (other as? VideoItem)?.video?.videoSource
        }

        override fun getViewHolderClass(): Class<VideoItemViewHolder> = VideoItemViewHolder::class.java
        /**
         * This falls back to "unknown" when the item has no name.
         */
        override fun toString(): String = name ?: "unknown"
        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<VideoItem> {
                override fun createFromParcel(source: Parcel): VideoItem {
                    throw NotImplementedError()
                }

                override fun newArray(size: Int): Array<VideoItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    class VideoAddItem : AbstractItem("Video1") {
        override fun hashCode(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            return other != null && this::class == other::class
        }

        override val layout: Int get() = R.layout.imgly_list_item_video_add
        override fun getViewHolderClass(): Class<VideoItemViewHolder> = VideoItemViewHolder::class.java
        override val isSelectable: Boolean get() = false


        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<VideoAddItem> {
                // The tile carries no state, so it is rebuilt without reading the parcel.
                override fun createFromParcel(source: Parcel): VideoAddItem = VideoAddItem()
                override fun newArray(size: Int): Array<VideoAddItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * This installs a fresh adapter as both the field and the RecyclerView adapter. It also routes
     * clicks: the add tile opens the gallery picker, and a part becomes the selected video before
     * the trim sub tool opens.
     */
    internal fun setListAdapter(data: List<DataSourceInterface?>) {
        DataSourceListAdapter().also {
            listAdapter = it
            it.setData(data)
            adapter = it
            it.setOnItemClickListener(object : DataSourceListAdapter.OnItemClickListener<DataSourceInterface> {
                override fun onItemClick(item: DataSourceInterface) {
                    when (item) {
                        is VideoAddItem -> addVideoAction()
                        is VideoItem -> {
                            videoCompositionSettings.selectedVideo = item.video
                            menuState.openSubTool("imgly_tool_composition_trim")
                        }
                    }
                }
            })
        }
    }


    protected fun addVideoAction() {
        // The context must be an ImgLyContext; otherwise the cast throws a ClassCastException.
        val activity = (context as ImgLyContext).activity
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")

        // EXTRA_MIME_TYPES needs API 19 and EXTRA_ALLOW_MULTIPLE needs API 18. Older devices get
        // the single-pick intent typed by setDataAndType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        // If no app handles the pick intent, a toast is shown instead of launching anything.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.getActivityResult(intent, object : ImgLyActivity.OnActivityResult {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    // A cancelled pick or a missing result intent adds nothing.
                    if (data == null || resultCode != Activity.RESULT_OK)
                        return

                    val newVideoParts = arrayListOf<VideoCompositionSettings.VideoPart>()
                    // clipData carries a multiple selection and is read only on API 16 and above.
                    // Otherwise only data.data is used.
                    val clipData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) data.clipData else null

                    if (clipData != null) {
                        for (itemIndex in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(itemIndex)
                            var uri: Uri? = item.uri
                            // Non-local URIs are converted to local ones, and progressState
                            // reports loading around each conversion. In this loop, items that are
                            // not video are skipped without a message.
                            if (uri != null && !uri.isLocalResource()) {
                                progressState.notifyLoadingStart()
                                uri = UriHelper.convertToLocalUri(uri)
                                progressState.notifyLoadingFinish()
                            }
                            if (uri != null && SourceType.detectTypeSafe(uri) == SourceType.VIDEO) {
                                newVideoParts.add(VideoCompositionSettings.VideoPart(uri))
                            }
                        }
                    } else {
                        var uri: Uri? = data.data
                        if (uri != null && !uri.isLocalResource()) {
                            progressState.notifyLoadingStart()
                            uri = UriHelper.convertToLocalUri(uri)
                            progressState.notifyLoadingFinish()
                        }

                        // In the single-pick path, a result that is not a video shows the
                        // unknown-source toast.
                        if (uri != null && SourceType.detectTypeSafe(uri) == SourceType.VIDEO) {
                            newVideoParts.add(VideoCompositionSettings.VideoPart(uri))
                        } else {
                            Toast.makeText(PESDK.getAppContext(), R.string.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG).show()
                        }
                    }

                    // Parts are added on the main thread in the order they were picked.
                    ThreadUtils.syncWithMainThread {
                        newVideoParts.forEach { videoCompositionSettings.addCompositionPart(it) }
                    }
                }

            })
        } else {
            Toast.makeText(PESDK.getAppContext(), R.string.imgly_no_gallery_found, Toast.LENGTH_LONG).show()
        }
    }

    override fun onDetachedFromUI(stateHandler: StateHandler?) {
        super.onDetachedFromUI(stateHandler)
        // The helper is detached before it is destroyed, and the click listener is cleared so the
        // adapter no longer calls back into this view.
        itemTouchHelper.destroy { it.attachToRecyclerView(null) }
        listAdapter.setOnItemClickListener(null)
    }

}

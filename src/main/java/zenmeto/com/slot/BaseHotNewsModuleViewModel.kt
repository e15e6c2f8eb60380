/*
 * Base for hot-news module list items, holding a channel id, how many news entries to show, the
 * loaded news items and a loading status. The four protected hooks and transform() have empty
 * bodies here.
 */
package zenmeto.com.slot

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.items.ModelAbstractItem

abstract class BaseHotNewsModuleViewModel<Model, Item : ModelAbstractItem<Model, Item, VH>, VH : RecyclerView.ViewHolder>(model: Model) : MultiAdapterModelWrapper<Model, Item, VH>(model) {

    var channelId: Int = -1

    var numberOfNews: Int = DEFAULT_NUMBER_OF_NEWS

    var newsItems: List<HotNewsModuleChildViewModel>? = null

    var viewModelStatus: ViewModelStatus = ViewModelStatus.Loading

    protected fun onInitialize() {}
    protected fun onRefresh() {}
    protected fun onLoadFinished() {}
    protected fun onError() {}

    companion object {
        const val DEFAULT_NUMBER_OF_NEWS = 3
    }

    /**
     * Sealed with three object states, so a when over ViewModelStatus can cover every case without
     * an else branch.
     */
    sealed class ViewModelStatus {

        object Loading : ViewModelStatus()
        object LoadingFinished : ViewModelStatus()
        object Error : ViewModelStatus()

    }

    override fun transform() {
    }
}

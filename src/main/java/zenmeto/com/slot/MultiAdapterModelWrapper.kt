/*
 * Wraps a model as a FastAdapter item and runs the subclass's transform() during base
 * construction, before any subclass field is initialized.
 */
package zenmeto.com.slot

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.ModelAbstractItem

abstract class MultiAdapterModelWrapper<Model, Item : ModelAbstractItem<Model, Item, VH>, VH : RecyclerView.ViewHolder>(val pojo: Model) : ModelAbstractItem<Model, Item, VH>(pojo) {

    init {
        this.transform()
    }

    abstract fun transform()
}

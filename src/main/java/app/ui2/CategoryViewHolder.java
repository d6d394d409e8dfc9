/*
 * Holds a category row's binding; the binding's root view becomes the holder's item view.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.portalnet.vpn.databinding.ItemCategoryBinding;

/** A row of app.ui3.CategoryAdapter. */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Gives the adapter direct access to the row's child views.
     */
    public final ItemCategoryBinding binding;

    public CategoryViewHolder(ItemCategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

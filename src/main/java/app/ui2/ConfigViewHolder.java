/*
 * Holds a config row's binding; the binding's root view becomes the holder's item view.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.portalnet.vpn.databinding.ItemConfigBinding;

/** A row of app.ui3.ConfigAdapter. */
public final class ConfigViewHolder extends RecyclerView.ViewHolder {
    /**
     * Lets the adapter fill the row's child views directly when it binds.
     */
    public final ItemConfigBinding binding;

    public ConfigViewHolder(ItemConfigBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

/*
 * Binds a list of ConfigListDto rows to item_config layouts. Every row also receives the shared
 * selectedItem category and both view models. items and selectedItem are set from outside, and
 * nothing here notifies the RecyclerView, so whoever changes them must trigger the refresh.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.portalnet.vpn.BR;
import com.portalnet.vpn.R;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;



import app.ui2.ConfigViewHolder;

import app.config3.Category;
import app.model.ConfigListDto;

import com.portalnet.vpn.databinding.ItemConfigBinding;
import com.portalnet.vpn.databinding.ItemConfigBindingImpl;

import java.util.ArrayList;

public final class ConfigAdapter extends RecyclerView.Adapter {
    /**
     * Every entry must be a ConfigListDto, because onBindViewHolder casts to that type.
     */
    public final ArrayList items = new ArrayList();
    public final AppConfigViewModel viewModel;
    /**
     * One category is shared by all rows and may be null until it is set; it is read at bind time,
     * so a change shows only after rows are rebound.
     */
    public Category selectedItem;
    public final ConfigViewModel configViewModel;

    public ConfigAdapter(AppConfigViewModel appConfigViewModel, ConfigViewModel configViewModel) {
        this.viewModel = appConfigViewModel;
        this.configViewModel = configViewModel;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConfigViewHolder viewHolder = (ConfigViewHolder) holder;
        Category category = this.selectedItem;
        ConfigListDto item = (ConfigListDto) this.items.get(position);
        AppConfigViewModel appConfigViewModel = this.viewModel;
        ConfigViewModel configViewModel = this.configViewModel;

        ItemConfigBindingImpl binding = (ItemConfigBindingImpl) viewHolder.binding;
        binding.config = item;
        synchronized (binding) {
            // Marks the config field dirty before notifying, so executePendingBindings applies
            // this row's config immediately.
            binding.dirtyFlags |= 0x4L;
        }
        binding.notifyPropertyChanged(BR.config);
        binding.executePendingBindings();

        binding.setSelectedItem(category);
        binding.setConfigViewModel(configViewModel);
        binding.setViewModel(appConfigViewModel);
        // Schedules a full rebind so that the selected category and view models passed through the
        // setters above are reflected.
        binding.invalidateAll();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemConfigBinding binding = (ItemConfigBinding) DataBindingUtil.inflate(inflater, R.layout.item_config, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ConfigViewHolder(binding);
    }
}

package app.ui3;

import android.view.LayoutInflater;

import androidx.databinding.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.lang.NullChecks;

import com.portalnet.vpn.R;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;

import app.recycler.ItemHolder;
import app.recycler.ItemListAdapter;

import app.ui2.ConfigViewHolder;

import app.model.CategoryItem;
import app.model.ConfigEntry2;

import app.binding.ConfigItemBinding;
import app.binding.ConfigItemBindingImpl;

import java.util.ArrayList;

/**
 * Lists config entries for selectedItem, which every bound row receives and may be null before a
 * category is chosen.
 */
public final class ConfigAdapter extends ItemListAdapter {
    public final ArrayList items = new ArrayList();
    public final AppConfigViewModel viewModel;
    public CategoryItem selectedItem;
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
    public final void onBindViewHolder(ItemHolder holder, int position) {
        ConfigViewHolder vh = (ConfigViewHolder) holder;
        CategoryItem category = this.selectedItem;
        ConfigEntry2 item = (ConfigEntry2) this.items.get(position);
        AppConfigViewModel appVm = this.viewModel;
        ConfigViewModel cfgVm = this.configViewModel;

        ConfigItemBindingImpl imp = (ConfigItemBindingImpl) vh.binding;
        // The config is assigned directly, so dirty bit 0x4 is raised under the binding's lock
        // before executePendingBindings applies it.
        imp.config = item;
        synchronized (imp) {
            imp.dirtyFlags |= 0x4L;
        }
        imp.setVariableId(5);
        imp.executePendingBindings();

        // The selected category and view models are set after the immediate execute; invalidateAll
        // makes the next pass rebind everything with them.
        imp.setSelectedItem(category);
        imp.setConfigViewModel(cfgVm);
        imp.setViewModel(appVm);
        imp.invalidateAll();
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView parent) {
        NullChecks.checkParameter("parent", parent);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int flag = ConfigItemBinding.DEFAULT_FLAG;
        ConfigItemBinding binding = (ConfigItemBinding) d_2.a(inflater, R.layout.item_config, parent);
        NullChecks.checkExpression("inflate(...)", binding);
        return new ConfigViewHolder(binding);
    }
}

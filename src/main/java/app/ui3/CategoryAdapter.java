/*
 * Keeps a list of Category rows, sorted on every replacement, and binds each row to an
 * item_category data-binding layout along with the app and config view models. setItems clears the
 * list, copies the new entries in and sorts them with a CategoryComparator. It calls no notify
 * method, so the caller must tell the RecyclerView that the data changed. onCreateViewHolder
 * inflates one binding per row, and onBindViewHolder pushes the row's category and both view
 * models into that binding.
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
import app.config2.VpnViewModel;

import app.di2.DiDefinitions;

import app.ui2.CategoryComparator;
import app.ui2.CategoryViewHolder;

import app.config3.Category;

import com.portalnet.vpn.databinding.ItemCategoryBinding;
import com.portalnet.vpn.databinding.ItemCategoryBindingImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final AppConfigViewModel mainViewModel;
    public final ConfigViewModel configViewModel;
    /**
     * Untyped list, but onBindViewHolder casts every entry to Category, so only Category objects
     * may be stored in it.
     */
    public final ArrayList items = new ArrayList();

    /**
     * systemInfoViewModel is accepted but never stored or used.
     */
    public CategoryAdapter(AppConfigViewModel mainViewModel, ConfigViewModel configViewModel, VpnViewModel systemInfoViewModel) {
        this.mainViewModel = mainViewModel;
        this.configViewModel = configViewModel;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Category item = (Category) items.get(position);
        AppConfigViewModel appConfigViewModel = this.mainViewModel;
        ConfigViewModel configViewModel = this.configViewModel;
        ItemCategoryBinding itemBinding = categoryViewHolder.binding;
        // Casts to the generated implementation so the item field can be written directly instead
        // of through a setter.
        ItemCategoryBindingImpl binding = (ItemCategoryBindingImpl) itemBinding;
        binding.item = item;
        synchronized (binding) {
            // Sets the dirty bit for the item field before notifying, so the next
            // executePendingBindings re-evaluates the expressions that read it.
            binding.dirtyFlags |= 0x8L;
        }
        binding.notifyPropertyChanged(BR.item);
        // Applies the new category at once, before the view models are set; invalidateAll
        // afterwards schedules a full rebind that picks those view models up.
        binding.executePendingBindings();
        binding.setViewModel(appConfigViewModel);
        binding.setConfigViewModel(configViewModel);
        binding.invalidateAll();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because the RecyclerView adds the row view to the parent itself.
        ItemCategoryBinding binding = (ItemCategoryBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_category, parent, false);
        Intrinsics.checkNotNull(binding);
        return new CategoryViewHolder(binding);
    }

    public final void setItems(List list) {
        ArrayList itemList = items;
        itemList.clear();
        itemList.addAll((Collection) list);
        DiDefinitions definitions = DiDefinitions.categoryComparator;
        CategoryComparator comparator = new CategoryComparator(definitions, 0);
        Intrinsics.checkNotNullParameter(itemList, "<this>");
        // Sorting is skipped for empty and one-element lists; a single category stays exactly as
        // given.
        if (itemList.size() > 1) {
            Collections.sort(itemList, comparator);
        }
    }
}

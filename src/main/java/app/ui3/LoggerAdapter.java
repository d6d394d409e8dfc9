package app.ui3;

import android.view.LayoutInflater;

import androidx.databinding.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.lang.NullChecks;

import com.portalnet.vpn.R;

import app.config2.AppConfigViewModel;

import app.recycler.ItemHolder;
import app.recycler.ItemListAdapter;

import app.ui2.CopyTextLongClickListener;
import app.ui2.LoggerViewHolder;

import app.binding.LoggerItemBinding;
import app.binding.LoggerItemBindingImpl;

import app.server.ServerItem;

import java.util.ArrayList;

/**
 * Shows ServerItem log rows; long-pressing a message copies its text.
 */
public final class LoggerAdapter extends ItemListAdapter {
    public final ArrayList items = new ArrayList<>();
    public final AppConfigViewModel viewModel;

    public LoggerAdapter(AppConfigViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        LoggerViewHolder viewHolder = (LoggerViewHolder) holder;
        ServerItem serverItem = (ServerItem) items.get(position);
        LoggerItemBindingImpl binding = (LoggerItemBindingImpl) viewHolder.binding;
        // The server field is assigned directly, so dirty bit 2 is raised under the binding's lock
        // before the pending bindings run.
        binding.server = serverItem;

        synchronized (binding) {
            binding.dirtyFlags |= 2;
        }
        binding.setVariableId(6);
        binding.executePendingBindings();
        binding.setViewModel(viewHolder.adapter.viewModel);
        binding.invalidateAll();

        // A new listener is attached on every bind, replacing any left from the row's previous
        // item.
        binding.messageView.setOnLongClickListener(new CopyTextLongClickListener(viewHolder, this));
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView parent) {
        NullChecks.checkParameter("parent", parent);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int flag = LoggerItemBinding.DEFAULT_FLAG;
        LoggerItemBinding binding = (LoggerItemBinding) d_2.a(inflater, R.layout.item_logger, parent);
        NullChecks.checkExpression("inflate(...)", binding);
        return new LoggerViewHolder(this, binding);
    }
}

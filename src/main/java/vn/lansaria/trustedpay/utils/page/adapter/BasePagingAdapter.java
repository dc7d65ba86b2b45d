package vn.lansaria.trustedpay.utils.page.adapter;

import android.view.View;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter cơ bản sử dụng Paging3, hỗ trợ trạng thái loading để disable item.
 *
 * @param <T> Kiểu dữ liệu của item
 * @param <VH> ViewHolder kế thừa BaseViewHolder
 */
public abstract class BasePagingAdapter<T, VH extends BasePagingAdapter.BaseViewHolder<T>> extends PagingDataAdapter<T, VH> {

    private boolean isLoading = false;

    public BasePagingAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    /**
     * Gọi khi bắt đầu hoặc kết thúc loading.
     */
    public void setLoading(boolean loading) {
        // An unchanged state skips the rebind. Otherwise every item is rebound so each holder
        // picks up the new state.
        if (this.isLoading != loading) {
            this.isLoading = loading;
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    protected boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = getItem(position);
        // Paging gives null for placeholders. They are not bound and keep whatever the holder
        // showed before.
        if (item == null) return;

    // Set before bind so a subclass's bind can override the enabled state or alpha.
    holder.setLoading(isLoading);
        holder.bind(item);
    }

    public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Gọi từ adapter khi cần disable hoặc enable item.
         */
        public void setLoading(boolean loading) {
            if (loading) {
                // Only itemView itself is disabled. Child views keep their own enabled state.
                itemView.animate().alpha(0.5f).setDuration(200).start();
                itemView.setEnabled(false);
            } else {
                itemView.animate().alpha(1f).setDuration(200).start();
                itemView.setEnabled(true);
            }
        }

        public abstract void bind(T item);
    }


}

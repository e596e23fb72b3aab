/*
 * Shows the function names as rows plus one separator row, whose index lives in
 * FunctionSetting.separatorPosition; rows after it map to list index position minus one. getView
 * binds function rows with delete and move handlers, and binds the separator with a drag starter.
 * onItemMoved either moves the separator index or shifts the backing list while a drag runs.
 * onDragEnded asks FunctionSetting to rebuild the list.
 */
package com.cysator.easypanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysator.easypanel.base.ItemDragListener;

import java.util.List;

final class FunctionListAdapter extends BaseAdapter implements ItemDragListener {
    final FunctionSetting settings;
    private final int itemViewType = 0;
    private final int separatorViewType = 1;
    /**
     * Width in pixels of a row's hidden buttons, read from dimens and used as both drag offset
     * limits of each row.
     */
    private double buttonWidth;
    public List functions;

    public FunctionListAdapter(FunctionSetting functionSetting, List list) {
        settings = functionSetting;
        buttonWidth = functionSetting.getBaseContext().getResources().getDimension(R.dimen.function_item_button_width);
        functions = list;
    }

    // 拖动事件结束，刷新数据
    @Override
    public final void onDragEnded() {
        settings.resetFunctionList();
    }

    // 此处内部自动完成元素位置的改变，并通报元素移动前以及移动后的位置
    @Override
    public final void onItemMoved(int fromPosition, int toPosition) {
        // Moving the separator only changes its index. If a row lands on the separator, the
        // separator takes the row's old index. Otherwise the backing list is shifted.
        if (fromPosition == settings.separatorPosition) {
            settings.separatorPosition = toPosition;
        } else if (toPosition == settings.separatorPosition) {
            settings.separatorPosition = fromPosition;
        } else {
            // Rows past the separator sit one above their list index, so both values drop by one.
            // With the separator at 2, from 3 and to 4 become list indexes 2 and 3.
            if (toPosition > settings.separatorPosition) {
                toPosition -= 1;
                fromPosition -= 1;
            }
            String func = (String) functions.remove(toPosition);
            functions.add(fromPosition, func);
        }
        notifyDataSetChanged();
    }

    // 数据列表中的元素个数，外加一个分隔条
    @Override
    public final int getCount() {
        // The +1 is the separator row, so an empty function list still yields one row.
        return functions.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The type picks the layout in getView and lets ListView recycle each kind separately;
        // getViewTypeCount returns 2 to match.
        return position == settings.separatorPosition ? separatorViewType : itemViewType;
    }

    // 生成并填充界面
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final FunctionSetting.FunctionViewHolder viewHolder;
        switch (getItemViewType(position)) {
            case itemViewType:
                int functionPos;
                // With the separator at 3, row 5 shows list index 4 and the number "5. ".
                if (position > settings.separatorPosition) {
                    functionPos = position - 1;
                } else {
                    functionPos = position;
                }
                String functionName = (String) functions.get(functionPos);

                // Recycled views keep their holder in the tag, so the offset range is set only
                // once, when the view is inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(settings).inflate(R.layout.function_item, parent, false);
                    viewHolder = new FunctionSetting.FunctionViewHolder(settings, convertView);
                    convertView.setTag(viewHolder);
                    viewHolder.dragLayout.setOffsetRange((int) buttonWidth, (int) buttonWidth);
                } else {
                    viewHolder = (FunctionSetting.FunctionViewHolder) convertView.getTag();
                }
                viewHolder.description.setText(settings.appSettings.labels.get(functionName));
                viewHolder.num.setText(String.valueOf(functionPos + 1) + ". ");
                viewHolder.head.setImageDrawable(settings.appSettings.icons.get(functionName));
                viewHolder.dragLayout.setOnStartDragListener(settings.dragListener);

                // Listeners are replaced on every bind because a recycled view may now show
                // another index. Delete gets the list index, while move gets the raw row position
                // the drag uses.
                viewHolder.btnDelete.setOnClickListener(new DeleteClickListener(this, functionPos));
                viewHolder.btnMove.setOnTouchListener(new MoveTouchListener(this, position, viewHolder));
                break;
            case separatorViewType:
                if (convertView == null) {
                    convertView = LayoutInflater.from(settings).inflate(R.layout.function_separator, parent, false);
                }
                // The separator gets a new listener on each bind so it carries its current row
                // position.
                convertView.setOnTouchListener(new SeparatorTouchListener(this, position));
                break;
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {//2 是指separatorViewType和itemViewType
        return 2;
    }
}

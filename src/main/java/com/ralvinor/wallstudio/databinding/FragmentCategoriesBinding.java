/*
 * Binds the categories screen. inflate builds the layout with no parent, and the constructor keeps
 * its recycler view for callers. The view model is only stored: its setter marks the binding dirty
 * through variableChanged, but bind is not overridden, so no view shows anything from it.
 */
package com.ralvinor.wallstudio.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvinor.wallstudio.R;
import com.ralvinor.wallstudio.viewModel.CategoryViewModel;

public class FragmentCategoriesBinding extends LayoutBinding {
    public final RecyclerView categoryRecycler;
    private CategoryViewModel categoryViewModel;

    private FragmentCategoriesBinding(View root) {
        super(root);
        categoryRecycler = root.findViewById(R.id.category_recycler);
    }

    public static FragmentCategoriesBinding inflate(LayoutInflater inflater) {
        return new FragmentCategoriesBinding(inflater.inflate(R.layout.fragment_categories, null, false));
    }

    public CategoryViewModel getCategoryViewModel() {
        return categoryViewModel;
    }

    public void setCategoryViewModel(CategoryViewModel categoryViewModel) {
        this.categoryViewModel = categoryViewModel;
        variableChanged();
    }
}

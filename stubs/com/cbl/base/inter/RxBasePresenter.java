// Stand-in for the base library's presenter type (com.cbl.base), which no registry serves.
package com.cbl.base.inter;

public interface RxBasePresenter {
}

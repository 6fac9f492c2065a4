/*
 * Extends the base view with a single callback that hands a successfully loaded list of consult
 * response records to the view.
 */
package psychology.utan.com.presentation.main.view;

import java.util.List;

import psychology.utan.com.data.net.response.realdata.ConsultResponseInfo;
import psychology.utan.com.presentation.login.view.IBaseView;

public interface IFindRandomConsultView extends IBaseView {
    void dealSuccessData(List<ConsultResponseInfo> consultResponseInfo);
}

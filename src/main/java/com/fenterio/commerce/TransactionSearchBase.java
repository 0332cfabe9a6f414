package com.fenterio.commerce;

/**
 * Validates criteria before the subclass runs a search, and routes every result through a listener
 * bound to the dispatcher.
 */
abstract class TransactionSearchBase implements ECLHistorianInterface {
  
  private ECLDispatcher dispatcher;
  
  TransactionSearchBase(ECLDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
  
  /**
   * Affects only later searches, because each search binds its listener to the dispatcher current
   * when it starts.
   */
  void setDispatcher(ECLDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void search(ECLTransactionSearchCriteriaInterface searchCriteria, ECLTransactionSearchListener listener ) {
    // Validate criteria
    ECLValidationErrors errors = searchCriteria.validate();
    final DispatchingTransactionSearchListener dispatchingListener = new DispatchingTransactionSearchListener(listener, dispatcher);
    // Null errors or a zero count mean the criteria are valid. On failure performSearch is never
    // called and errors.getError() is reported.
    if (errors != null && errors.getCount() != 0) {
      dispatchingListener.transactionSearchDidFail(
          searchCriteria,
          errors.getError());
    } else {
      performSearch(searchCriteria, dispatchingListener);
    }
  }
  
  @Override
  public void cancelSearch() {
    abortSearch();
  }
  
  /**
   * Runs the implementation-specific search with already validated criteria.
   *
   * @param searchCriteria the search criteria
   * @param dispatchingListener the dispatching listener
   */
  public abstract void performSearch(ECLTransactionSearchCriteriaInterface searchCriteria, ECLTransactionSearchListener dispatchingListener);
  
  /**
   * Aborts the transaction search.
   */
  public abstract void abortSearch();
  
  /**
   * Returns the current transaction search criteria
   */
  @Override
  public abstract ECLTransactionSearchCriteriaInterface transactionSearchCriteria();
  
}

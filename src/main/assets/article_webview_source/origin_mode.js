// Injected into a content's original page (InjectHelper.injectOrigin). The app hands the page the
// group it promotes through setPromoteCardData (PromoteWebView.pushJoinGroup); the page keeps it.
window.setPromoteCardData = function (card) {
  window.promoteCardData = card;
};

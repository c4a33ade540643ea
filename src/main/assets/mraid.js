// MRAID 2.0 for Orion banners: window.mraid for the creative; window.mraidbridge is what the SDK
// (WebBridge) calls. A call to the SDK loads mraid://command?params, one at a time.
(function() {
  var state = 'loading', viewable = false, placement = 'inline', listeners = {}, queue = [], busy = false;
  var screen = {width: 0, height: 0}, maxSize = {width: 0, height: 0}, supports = {};
  var defaultPosition = {x: 0, y: 0, width: 0, height: 0}, currentPosition = {x: 0, y: 0, width: 0, height: 0};
  var expandProperties = {width: -1, height: -1, useCustomClose: false, isModal: true};
  var orientationProperties = {allowOrientationChange: true, forceOrientation: 'none'};
  var resizeProperties = null, appOrientation = {orientation: 'portrait', locked: false};

  function fire(event, args) {
    (listeners[event] || []).slice().forEach(function(listener) { listener.apply(null, args); });
  }
  function next() {
    if (!busy && queue.length) { busy = true; window.location = queue.shift(); }
  }
  function call(command, params) {
    var query = [];
    for (var key in params || {}) {
      if (params[key] !== undefined && params[key] !== null) {
        query.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
      }
    }
    queue.push('mraid://' + command + (query.length ? '?' + query.join('&') : ''));
    next();
  }
  function copy(object) { var result = {}; for (var key in object) result[key] = object[key]; return result; }

  window.mraid = {
    getVersion: function() { return '2.0'; },
    addEventListener: function(event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
    removeEventListener: function(event, listener) {
      listeners[event] = listener ? (listeners[event] || []).filter(function(l) { return l !== listener; }) : [];
    },
    getState: function() { return state; },
    isViewable: function() { return viewable; },
    getPlacementType: function() { return placement; },
    getScreenSize: function() { return copy(screen); },
    getMaxSize: function() { return copy(maxSize); },
    getDefaultPosition: function() { return copy(defaultPosition); },
    getCurrentPosition: function() { return copy(currentPosition); },
    getCurrentAppOrientation: function() { return copy(appOrientation); },
    supports: function(feature) { return !!supports[feature]; },
    getExpandProperties: function() { return copy(expandProperties); },
    setExpandProperties: function(properties) { for (var key in properties) expandProperties[key] = properties[key]; },
    getOrientationProperties: function() { return copy(orientationProperties); },
    setOrientationProperties: function(properties) {
      for (var key in properties) orientationProperties[key] = properties[key];
      call('setOrientationProperties', orientationProperties);
    },
    getResizeProperties: function() { return resizeProperties && copy(resizeProperties); },
    setResizeProperties: function(properties) { resizeProperties = copy(properties); },
    open: function(url) { call('open', {url: url}); },
    close: function() { call('close'); },
    expand: function(url) { call('expand', {url: url, shouldUseCustomClose: expandProperties.useCustomClose}); },
    resize: function() {
      if (!resizeProperties) { fire('error', ['Call setResizeProperties first', 'resize']); return; }
      call('resize', resizeProperties);
    },
    useCustomClose: function(flag) { expandProperties.useCustomClose = flag; call('useCustomClose', {shouldUseCustomClose: flag}); }
  };

  window.mraidbridge = {
    setState: function(value) { var changed = value !== state; state = value; if (changed) fire('stateChange', [value]); },
    setIsViewable: function(value) { var changed = value !== viewable; viewable = value; if (changed) fire('viewableChange', [value]); },
    setPlacementType: function(value) { placement = value; },
    setCurrentAppOrientation: function(value) { appOrientation = {orientation: value, locked: !orientationProperties.allowOrientationChange}; },
    setScreenSize: function(width, height) { screen = {width: width, height: height}; },
    setMaxSize: function(width, height) { maxSize = {width: width, height: height}; },
    setDefaultPosition: function(x, y, width, height) { defaultPosition = {x: x, y: y, width: width, height: height}; },
    setCurrentPosition: function(x, y, width, height) {
      var changed = width !== currentPosition.width || height !== currentPosition.height;
      currentPosition = {x: x, y: y, width: width, height: height};
      if (changed) fire('sizeChange', [width, height]);
    },
    setExpandProperties: function(properties) { mraid.setExpandProperties(properties); },
    setSupports: function(features) { supports = features; },
    notifyReadyEvent: function() { fire('ready', []); },
    notifyErrorEvent: function(message, action) { fire('error', [message, action]); },
    nativeCallComplete: function() { busy = false; next(); }
  };
})();

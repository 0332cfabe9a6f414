/*
 * Receives reader callbacks, turns each into a typed response object and hands it to the most
 * recently registered dispatcher. Dispatchers thus behave as a stack, and only the top one
 * receives events. Progress callbacks become ProgressEvent objects, and command responses are
 * chosen by their Command parameter. Anything that cannot be typed, or that arrives while no
 * dispatcher is registered, is logged and dropped. Every access to the handler list is
 * synchronized on the list itself.
 */
package com.fenterio.terminal.roam;

import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;

import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventCallbackHandler implements DeviceResponseHandler {
	private static final Logger logger = LoggerFactory.getLogger(EventCallbackHandler.class);

	private final ArrayList<CommandDispatcher> handlers = new ArrayList<CommandDispatcher>();

	public void addHandler(final CommandDispatcher handler) {
		synchronized (handlers) {
			// Re-adding a dispatcher that is already registered is ignored, so it keeps its
			// existing position rather than moving to the top.
			if (!handlers.contains(handler)) {
				handlers.add(handler);
			}
		}
	}

	public void removeHandler(final CommandDispatcher handler) {
		synchronized (handlers) {
			// Removal uses equals. If the removed dispatcher was on top, the one registered before
			// it becomes the receiver again.
			handlers.remove(handler);
		}
	}

	@Override
	public void onProgress(final ProgressMessage progressMessage, final String additionalInfo) {
		final ProgressEvent progressEvent;
		
		if (progressMessage != null) {
			logger.debug("onProgress: {} additional {}", progressMessage.name(), additionalInfo != null ? additionalInfo : "null");
			
			progressEvent = new ProgressEvent(progressMessage, additionalInfo);
		} else {
			logger.debug("onProgress: null progressMessage");
			
			progressEvent = null;
		}
		
		// A null progress message is only logged, and no event reaches any dispatcher.
		if (progressEvent != null) {
			CommandDispatcher commandDispatcher = currentHandler();

			if (commandDispatcher != null) {
				commandDispatcher.addResponse(progressEvent);
			}
		}
	}

	@Override
	public void onResponse(final Map<Parameter, Object> responseData) {
		for (Parameter returnedParam : responseData.keySet()) {
			logger.debug("[RUA-Parameter] " + returnedParam + " = " + responseData.get(returnedParam));
		}

		final Command command = (Command) responseData.get(Parameter.Command);
		
		final BaseResponse response;
		if (command != null) {
			// A command without a case here, or a response lacking the Command entry, produces no
			// response. ReadCapabilities is the one command mapped to the generic
			// ParameterResponse.
			response = switch (command) {
				case ClearAIDsList -> new ClearAidsList();
				case ClearPublicKeys -> new ClearPublicKeys();
				case ConfigureAmountDOLData -> new ConfigureAmountDolData();
				case ConfigureContactlessOnlineDOLData -> new ConfigureContactlessOnlineDolData();
				case ConfigureContactlessResponseDOLData -> new ConfigureContactlessResponseDolData();
				case ConfigureContactlessTransaction -> new ConfigureContactlessTransaction();
				case ConfigureOnlineDOLData -> new ConfigureOnlineDolData();
				case ConfigureResponseDOLData -> new ConfigureResponseDolData();
				case ConfigureUserInterfaceOptions -> new ConfigureUserInterfaceOptions();
				case DisableContactless -> new DisableContactless();
				case EMVCompleteTransaction -> new EmvCompleteTransaction();
				case EMVFinalApplicationSelection -> new EmvFinalApplicationSelection();
				case EMVStartTransaction -> new EmvStartTransaction();
				case EMVTransactionData -> new EmvTransactionData();
				case EMVTransactionStop -> new EmvTransactionStop();
				case EnableContactless -> new EnableContactless();
				case RawCommand -> new RawCommand();
				case ReadCapabilities -> new ParameterResponse();
				case SubmitAIDsList -> new SubmitAidsList();
				case SubmitContactlessAIDsList -> new SubmitContactlessAidsList();
				case SubmitPublicKey -> new SubmitPublicKey();
				default -> null;
			};
		} else {
			response = null;
		}

		if (response != null) {
			// The full raw parameter map is attached before delivery, so the dispatcher can read
			// any returned value.
			response.putParameters(responseData);

			final CommandDispatcher currentHandler = currentHandler();
			if (currentHandler != null) {
				currentHandler.addResponse(response);
			}
		}

	}
	
	private CommandDispatcher currentHandler() {
		synchronized (handlers) {
			final int handlerCount = handlers.size();
			// The top of the stack is the last element. With an empty list this returns null, and
			// callers then drop the event.
			return handlerCount > 0 ? handlers.get(handlerCount - 1) : null;
		}
	}
}

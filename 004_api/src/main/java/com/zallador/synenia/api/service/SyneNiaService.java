package com.zallador.synenia.api.service;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.diagnostic.DiagnosticHandler;
import com.zallador.synenia.api.privilege.onboarding.OnboardingRequest;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.inmconfiguration.v2.ITomcatSettings;

import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Obtained from SyneNiaServiceFactory. It opens sessions and gives access to the configurator,
 * diagnostics and account requests.
 */
public interface SyneNiaService {

  public SyneNiaSession createSession() throws CLLException;

  public SyneNiaSession createSession(ITomcatSettings tomcatSettings) throws CLLException;

  /**
   * Session overloads take a generic parameter collection, optionally with a registry URL or Tomcat
   * settings. Another overload takes an HTTP request.
   */
  public SyneNiaSession createSession(Collection<Object> params) throws CLLException;

  public SyneNiaSession createSession(Collection<Object> params, String dbURL) throws CLLException;

  public SyneNiaSession createSession(Collection<Object> params, ITomcatSettings tomcatSettings) throws CLLException;

  public SyneNiaSession createSession(HttpServletRequest request, ITomcatSettings tomcatSettings) throws CLLException;

  public DiagnosticHandler getDiagnosticHandler() throws CLLException;

  public String getGuestUserLocale() throws CLLException;

  public Configurator getConfigurator() throws CLLException;

  public void close() throws CLLException;

  /**
   * There are two requestAccount forms: this one takes a property map and returns a String, while
   * the OnboardingRequest form returns nothing.
   */
  public String requestAccount(Map<Object, Object> properties) throws CLLException;

  public boolean isActiveSoaEdition() throws CLLException;

  public void requestAccount(OnboardingRequest onboardingRequest) throws CLLException;

  public String getDbUrl() throws CLLException;
}
